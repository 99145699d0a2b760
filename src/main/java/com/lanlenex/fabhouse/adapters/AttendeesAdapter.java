/*
 * Binds event attendees to rows that show a display name, a site and position pair, a photo, a
 * LinkedIn button and a chat button. The name falls back to string resources for "Anonymous" or
 * missing names. The chat button's action depends on whether the attendee is the current user,
 * accepts chat, and whether the event's house has chat enabled. The house and feature values come
 * from the static EventDetailsActivity.eventDetailsResponce. House id 822 opens an external link,
 * and other houses open ChatActivity with the attendee's details as extras.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, which is kept by reference.
     */
    List<ParticipantsResponces> listUser = new ArrayList<>();
    Context context;

    public AttendeesAdapter(List<ParticipantsResponces> listUser, Context context) {
        this.context = context;
        this.listUser = listUser;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attendees_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ParticipantsResponces user = listUser.get(position);

        // Nulls are turned into empty strings first, so the combined name below never contains the
        // text "null".
        String firstName = "";
        String lastName = "";
        if (user.getFirstName() != null) {
            firstName = user.getFirstName();
        }
        if (user.getLastName() != null) {
            lastName = user.getLastName();
        }
        // This default text may be overwritten below. For example, first "Ann" with a null last
        // name shows "Ann ", and first "" with last "" shows the unspecified string.
        holder.nameUserTV.setText(firstName + " " + lastName);
        // "Anonymous" as a first name always maps to the localized anonymous label, whatever the
        // last name is.
        if (user.getFirstName() != null) {
            if (user.getFirstName().equals("Anonymous")) {
                holder.nameUserTV.setText(context.getString(R.string.anonymous));
            } else if (firstName.equals("") && lastName.equals("")) {
                holder.nameUserTV.setText(context.getString(R.string.unspecified));
            }
        }
        // Both names null is checked separately because the block above only runs when the first
        // name is non-null.
        if (user.getFirstName() == null && user.getLastName() == null) {
            holder.nameUserTV.setText(context.getString(R.string.unspecified));
        }

        // These flags record which of site and position actually got text, so the divider shows
        // only when both are present.
        boolean positionVisibility = false;
        boolean siteVisibility = false;

        // When the site has content, its name is shown. Otherwise the text is cleared so a
        // recycled row does not keep the old site.
        if (user.getSite() != null && !user.getSite().equals("")) {
            holder.siteUserTv.setText(user.getSite().getName());
            siteVisibility = true;
        } else {
            holder.siteUserTv.setText("");
        }
        if (user.getPosition() != null && !user.getPosition().equals("")) {
            holder.positionUserTv.setText(user.getPosition());
            positionVisibility = true;
        } else {
            holder.positionUserTv.setText("");
        }

        if (positionVisibility && siteVisibility) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Only the enabled state follows the accept-chat flag here. The icon and click action are
        // decided further down.
        holder.chatUser.setEnabled(user.getIsAcceptChat());

        // A null or empty account shows the disabled icon without a listener, so a recycled row
        // keeps nothing of the previous attendee's link.
        if (user.getLinkedinAccount() == null || user.getLinkedinAccount().equals("")) {
            holder.linkidInUser.setImageResource(R.drawable.linkedin_disable);
            holder.linkidInUser.setOnClickListener(null);
        } else {
            if (!user.getLinkedinAccount().equals("")) {
                holder.linkidInUser.setImageResource(R.drawable.icon_linkedin_active);
                holder.linkidInUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // guessUrl adds a scheme to a bare address. isValidUrl then rejects
                        // anything that still does not parse, and that case shows a toast instead
                        // of launching.
                        String urls = URLUtil.guessUrl(user.getLinkedinAccount());
                        try {
                            if (!URLUtil.isValidUrl(urls)) {
                                Toast.makeText(context, context.getString(R.string.invalid_linkedin), Toast.LENGTH_LONG).show();
                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(urls));
                                context.startActivity(i);
                            }
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        }


        // true when this attendee is the current user
        boolean isCurrentUser = false;
        // equals is called on the attendee's email, so every attendee must have a non-null email.
        // The comparison is case-sensitive.
        if (user.getEmail().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail())) {
            isCurrentUser = true;
        }

        // All three conditions must hold: not the current user, accepts chat, and the event's
        // house has chat enabled. Any other case falls to the gray icon.
        if (!isCurrentUser && user.getIsAcceptChat() && EventDetailsActivity.eventDetailsResponce.getFabHouse().getFeatures().getChat()) {
            // For house 822, the button opens an external link with ACTION_VIEW instead of in-app
            // chat, and this branch does not change the icon.
            if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 822) {
                holder.chatUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://weixin.qq.com/r/WECHAT_ACCOUNT_ID"));
                        context.startActivity(i);
                    }
                });
            } else {
                holder.chatUser.setImageResource(R.drawable.icon_chat_red);

                holder.chatUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ChatActivity.class);
                        // The receiver id is the email with spaces removed and lowercased; for
                        // example, "Ab C" becomes "abc".
                        intent.putExtra("RECIVER", user.getEmail().replaceAll(" ", "").toLowerCase());
                        intent.putExtra("TARGET_NAME", user.getFirstName() + " " + user.getLastName());
                        intent.putExtra("IS_ACCEPT_CHAT", user.getIsAcceptChat());
                        intent.putExtra("IS_CARPOOLING", false);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            holder.chatUser.setImageResource(R.drawable.icon_chat_gray);
        }

        // Visibility is set on every bind because rows are recycled, so the current user's row
        // hides the button and every other row shows it.
        if (isCurrentUser) {
            holder.chatUser.setVisibility(View.GONE);
        } else {
            holder.chatUser.setVisibility(View.VISIBLE);
        }


        // The photo URL is the base URL followed by the photo path. The placeholder shows until
        // loading finishes, and ALL caches both the original and resized images on disk.
        GlideApp.with(context.getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgUser);


    }

    @Override
    public int getItemCount() {
        return listUser.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameUserTV, positionUserTv, siteUserTv;
        CircleImageView imgUser;
        ImageView chatUser, linkidInUser;
        View divider;

        public MyViewHolder(View view) {
            super(view);
            nameUserTV = view.findViewById(R.id.nameUserTV);
            positionUserTv = view.findViewById(R.id.positionUserTv);
            siteUserTv = view.findViewById(R.id.siteUserTv);
            imgUser = view.findViewById(R.id.ownerPhoto);
            chatUser = view.findViewById(R.id.chatUser);
            linkidInUser = view.findViewById(R.id.linkidInUser);
            divider = view.findViewById(R.id.divider);

        }
    }


}
