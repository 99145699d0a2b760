/*
 * Shows a chat's messages in two row layouts: messages whose sender id equals the current user's
 * id use item_chat_me, and all others use item_chat. getItemViewType and onBindViewHolder apply
 * the same sender test, which lets the bind step cast the holder to the matching class. In either
 * layout, a deleted message swaps the message view for a deleted placeholder. For other senders,
 * the name, avatar, time and body are filled later by an asynchronous Parse user query. That query
 * is tagged with the message, so late results for a recycled row are dropped.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.vanniktech.emoji.EmojiTextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

/**
 * A {@link RecyclerView.Adapter} that shows the list of
 * MessageParse objects of a chat.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Scratch values rewritten by every getItemViewType and onBindViewHolder call; they hold only
     * the last message examined, not per-row state.
     */
    private boolean isMe;
    private boolean isDeleted;
    private String mUserId;
    private List<MessageParse> mMessages;
    private Context mContext;
    String targetName;


    /**
     * The list is stored by reference, so the caller's additions appear only after the adapter is
     * notified.
     */
    public ChatAdapter(Context context, String userId, List<MessageParse> messages, String name) {
        mMessages = messages;
        mUserId = userId;
        targetName = name;
        mContext = context;
    }

    /**
     * Depending on the view type return the corresponding
     * holder instance
     *
     * @param parent   the view hierarchy
     * @param viewType the type of view to inflate
     * @return viewholder instance to inflate in onBindViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 comes from getItemViewType for the current user's messages; every other value, in
        // practice 1, gets the other-sender layout.
        if (viewType == 0) {
            View v1 = inflater.inflate(R.layout.item_chat_me, parent, false);
            viewHolder = new MyMessageViewHolder(v1);
        } else {
            View v2 = inflater.inflate(R.layout.item_chat, parent, false);
            viewHolder = new OtherMessageViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageParse message = mMessages.get(position);
        // A null sender id counts as someone else, so the row gets OtherMessageViewHolder.
        isMe = message.getSenderId() != null && message.getSenderId().equals(mUserId);
        // The cast to MyMessageViewHolder holds because getItemViewType made the same test for
        // this position.
        if (isMe) {
            isDeleted = message.isDeleted();
            if (isDeleted) {
                MyMessageViewHolder myHolder = (MyMessageViewHolder) holder;
                // Both views are set in each branch because a recycled row may have shown the
                // other state.
                myHolder.msgView.setVisibility(View.GONE);
                myHolder.deleted_msg_view.setVisibility(View.VISIBLE);
            } else {
                MyMessageViewHolder myHolder = (MyMessageViewHolder) holder;
                myHolder.msgView.setVisibility(View.VISIBLE);
                myHolder.deleted_msg_view.setVisibility(View.GONE);

                myHolder.tvMyUserName.setText(mContext.getString(R.string.me));
                // Parse leaves createdAt null until a message is saved, and in that case the time
                // view keeps whatever the recycled row showed.
                if (message.getCreatedAt() != null) {
                    // Within a day, the time reads relative to now at second resolution, such as
                    // "5 minutes ago"; older messages get an absolute date. The time of day
                    // follows in both cases.
                    CharSequence relativeDateString = DateUtils.getRelativeDateTimeString(
                            mContext,
                            message.getCreatedAt().getTime(),

                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.DAY_IN_MILLIS,
                            0

                    );
                    myHolder.tvTimeMsg.setText(relativeDateString);
                }
                myHolder.body.setText(message.getBody());

                // The own avatar is the current user's stored photo path appended to the base URL,
                // cached on disk in both original and resized form.
                GlideApp.with(mContext.getApplicationContext())
                        .load(AppConstants.getBaseURL() + AppPreferencesHelper.getCurrentUserInfo().getPhoto())
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(myHolder.ivProfile);

            }
        } else {
            // get target user

            isDeleted = message.isDeleted();
            if (isDeleted) {
                OtherMessageViewHolder otherHolder = (OtherMessageViewHolder) holder;
                otherHolder.msgView.setVisibility(View.GONE);
                otherHolder.deleted_msg_view.setVisibility(View.VISIBLE);
            } else {
                OtherMessageViewHolder otherHolder = (OtherMessageViewHolder) holder;
                otherHolder.msgView.setVisibility(View.VISIBLE);
                otherHolder.deleted_msg_view.setVisibility(View.GONE);
                // Name, time and body for this row are set only when the user query returns, so
                // until then the row can still show a recycled message's text.
                getTargetUser(message.getSenderId(), otherHolder, message);
                try {
                    if (ChatActivity.targetUser.get("img_path") != null)

                        GlideApp.with(mContext.getApplicationContext())
                                .load(AppConstants.getBaseURL() + AppPreferencesHelper.getCurrentUserInfo().getPhoto())
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(((OtherMessageViewHolder) holder).ivProfile);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Looks up the sender by "username", then fills the avatar, name, time and body, unless the
     * holder has since been rebound to another message.
     */
    void getTargetUser(String userId, final OtherMessageViewHolder holder, final MessageParse messageParse) {
        // Rebinding replaces this tag, and the callback compares it by reference, so even an equal
        // but distinct MessageParse object counts as stale.
        holder.itemView.setTag(messageParse);
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", userId);
        query.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> users, ParseException e) {
                if (holder.itemView.getTag() != messageParse)
                    return;
                if (e == null) {
                    Log.d("score", "Retrieved " + users.size() + " scores");
                    // With no matching user, the avatar and name stay as they were, but the time
                    // and body are still set below.
                    if (users.size() > 0) {
                        GlideApp.with(mContext.getApplicationContext())
                                .load(AppConstants.getBaseURL() + users.get(0).get("img_path"))
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.ivProfile);

                        // A missing field reads as empty.
                        String firstname = Objects.toString(users.get(0).get("firstname"), "");
                        String lastname = Objects.toString(users.get(0).get("lastname"), "");

                        // The placeholder appears only when both parts are empty. If just one is
                        // empty, the space stays: firstname "Ana" with no lastname gives "Ana ".
                        if (firstname.equals("") && lastname.equals(""))
                            holder.tvMyUserName.setText(mContext.getString(R.string.unspecified));
                        else
                            holder.tvMyUserName.setText(firstname + " " + lastname);
                    }
                    LocaleHelper.getLanguage(mContext);

                    CharSequence relativeDateString = DateUtils.getRelativeDateTimeString(
                            mContext,
                            messageParse.getCreatedAt().getTime(),
                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.DAY_IN_MILLIS,
                            0

                    );
                    holder.tvTimeMsg.setText(relativeDateString);

                    holder.body.setText(messageParse.getBody());
                } else {
                    // On a query error, nothing in the row is filled, not even the body or time.
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Returns 0 for the current user's messages and 1 for everyone else, including a null sender
     * id; onCreateViewHolder relies on these two values.
     */
    @Override
    public int getItemViewType(int position) {

        MessageParse message = mMessages.get(position);
        isMe = message.getSenderId() != null && message.getSenderId().equals(mUserId);
        if (isMe) {
            return 0;
        } else {
            return 1;
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    // Create a gravatar image based on the hash value obtained from userId
    private static String getProfileUrl(final String userId) {
        String hex = "";
        try {
            // Hashes the id's bytes in the platform default charset with MD5 and writes the
            // absolute BigInteger value of the digest in hexadecimal. If hashing throws, the hex
            // part stays empty and the URL still ends with the identicon default.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] hash = digest.digest(userId.getBytes());
            final BigInteger bigInt = new BigInteger(hash);
            hex = bigInt.abs().toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "https://www.gravatar.com/avatar/" + hex + "?d=identicon";
    }

    /**
     * Views of an other-sender row; body is an EmojiTextView so that emoji in the message text are
     * drawn by the emoji library.
     */
    public class OtherMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProfile;
        EmojiTextView body;
        TextView tvMyUserName;
        TextView tvTimeMsg;
        ConstraintLayout msgView;
        ConstraintLayout deleted_msg_view;

        public OtherMessageViewHolder(View view) {
            super(view);
            ivProfile = view.findViewById(R.id.ivProfile);
            body = view.findViewById(R.id.tvBody);
            tvMyUserName = view.findViewById(R.id.tvMyUserName);
            tvTimeMsg = view.findViewById(R.id.tvTimeMsg);
            msgView = view.findViewById(R.id.msgView);
            deleted_msg_view = view.findViewById(R.id.deleted_msg_view);
        }
    }

    /**
     * Views of an own-message row, looked up once for each inflated layout.
     */
    public class MyMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProfile;
        TextView body;
        TextView tvMyUserName;
        TextView tvTimeMsg;
        TextView tvMsgStatus;
        ConstraintLayout msgView;
        ConstraintLayout deleted_msg_view;

        public MyMessageViewHolder(View view) {
            super(view);
            ivProfile = view.findViewById(R.id.ivProfile);
            body = view.findViewById(R.id.tvBody);
            tvMyUserName = view.findViewById(R.id.tvMyUserName);
            tvTimeMsg = view.findViewById(R.id.tvTimeMsg);
            tvMsgStatus = view.findViewById(R.id.tvMsgStatus);
            msgView = view.findViewById(R.id.msgView);
            deleted_msg_view = view.findViewById(R.id.deleted_msg_view);
        }
    }
}
