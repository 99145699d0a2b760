package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.support.ChatSupportActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per conversation, built from its latest message: the other party (or the group name),
 * the last message, its time and an unread dot. A tap opens ChatActivity with the extras it reads,
 * or ChatSupportActivity for the support inbox (supportList).
 */
public class DisscusionAdapter extends RecyclerView.Adapter<DisscusionAdapter.MyViewHolder> {

    Context mContext;
    /**
     * The current user's id in the same form as senderId/reciverId.
     */
    String mUserId;
    ArrayList<MessageParse> listMessages;
    boolean supportList;

    public DisscusionAdapter(Context context, String userId, ArrayList<MessageParse> listMessages, boolean supportList) {
        this.mContext = context;
        this.mUserId = userId;
        this.listMessages = listMessages;
        this.supportList = supportList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discussion_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MessageParse message = listMessages.get(position);
        holder.lastMsgTv.setText(message.getBody());
        if (message.getCreatedAt() != null)
            holder.timeTv.setText(DateUtils.getRelativeTimeSpanString(message.getCreatedAt().getTime()));
        // Unread: the latest message comes from someone else and was not opened yet.
        holder.unreadView.setVisibility(!mUserId.equals(message.getSenderId()) && message.isNew() ? View.VISIBLE : View.GONE);
        holder.ivProfile.setImageResource(R.drawable.placeholder);
        holder.user = null;

        // Whose name and photo the row shows: a group shows its name, the support inbox shows the
        // requester (last group member), a direct chat shows the other party.
        final String other;
        if (message.isGroup() && !supportList) {
            other = null;
            holder.nameTv.setText(message.getGroupName());
        } else if (message.isGroup()) {
            List<String> members = message.getGroupMember();
            other = members.get(members.size() - 1);
            holder.nameTv.setText(other);
        } else {
            other = message.getReciver().equals(mUserId) ? message.getSenderId() : message.getReciver();
            holder.nameTv.setText(other);
        }
        holder.itemView.setTag(other);
        if (other != null)
            getUser(other, holder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.unreadView.getVisibility() == View.VISIBLE) {
                    message.setRead(true);
                    message.saveInBackground();
                    holder.unreadView.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mContext, supportList ? ChatSupportActivity.class : ChatActivity.class);
                if (message.isGroup()) {
                    intent.putExtra("IS_GROUP", true);
                    intent.putExtra("RECIVER", message.getGroupMember().toString());
                    intent.putExtra("TARGET_NAME", message.getGroupName());
                    intent.putExtra("IS_SUPPORT", message.isSupport());
                    intent.putExtra("IS_ACCEPT_CHAT", true);
                } else {
                    intent.putExtra("RECIVER", other);
                    intent.putExtra("TARGET_NAME", holder.nameTv.getText().toString());
                    // Until the partner is loaded, sending stays allowed; so it does when their account has no
                    // is_accept_chat yet (the Parse sign-up at a first login does not write it).
                    intent.putExtra("IS_ACCEPT_CHAT", holder.user == null || !Boolean.FALSE.equals(holder.user.get("is_accept_chat")));
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks the user up by "username" and shows "firstname lastname" and the photo, unless the
     * holder was rebound to another row meanwhile.
     */
    void getUser(final String username, final MyViewHolder holder) {
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", username);
        query.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> users, ParseException e) {
                if (e != null || users.size() == 0 || !username.equals(holder.itemView.getTag()))
                    return;
                holder.user = users.get(0);
                String name = (holder.user.getString("firstname") == null ? "" : holder.user.getString("firstname"))
                        + " " + (holder.user.getString("lastname") == null ? "" : holder.user.getString("lastname"));
                if (!name.trim().isEmpty())
                    holder.nameTv.setText(name.trim());
                if (holder.user.getString("img_path") != null)
                    GlideApp.with(mContext.getApplicationContext())
                            .load(AppConstants.getBaseURL() + holder.user.getString("img_path"))
                            .placeholder(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.ivProfile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listMessages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProfile;
        TextView nameTv;
        TextView lastMsgTv;
        TextView timeTv;
        View unreadView;
        ParseUser user;

        public MyViewHolder(View view) {
            super(view);
            ivProfile = view.findViewById(R.id.ivProfile);
            nameTv = view.findViewById(R.id.nameTv);
            lastMsgTv = view.findViewById(R.id.lastMsgTv);
            timeTv = view.findViewById(R.id.timeTv);
            unreadView = view.findViewById(R.id.unreadView);
        }
    }
}
