/*
 * Binds carpooling requests to swipeable rows that show a localized date, a from/to route, and
 * close, edit and delete actions. Each request's direction decides the route: trips to the fab
 * house show the request's address as origin and the fab house as destination, and trips from it
 * show the reverse. The time always appears on the fab-house side. Close and delete call the
 * server with the event id held statically by EventDetailsActivity, then report success through
 * EventListener so the host can refresh. isMine decides whether rows can be swiped and whether
 * they show the ownership flag.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.daimajia.swipe.SwipeLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.CarpoolingResponce;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling.AddRequestActivity;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CarpoolingRequestsAdapter extends RecyclerView.Adapter<CarpoolingRequestsAdapter.MyViewHolder> {

    /**
     * Held by reference, so the host must change this list and notify the adapter for rows to
     * update.
     */
    List<CarpoolingResponce.CarPoolingEntity> listRequests;

    Context context;
    EventListener listener;
    /**
     * When false, every row hides the ownership flag and has swiping turned off.
     */
    boolean isMine;


    public CarpoolingRequestsAdapter(List<CarpoolingResponce.CarPoolingEntity> listRequests, Context context,EventListener listener,boolean isMine) {
        this.context = context;
        this.listRequests = listRequests;
        this.listener = listener;
        this.isMine = isMine;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carpooling_request_layout_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Final so that the click handlers created below act on this row's request.
        final CarpoolingResponce.CarPoolingEntity request = listRequests.get(position);


        // State is optional: a null state gives just "city, zip", such as "Lyon, 69001", and
        // otherwise the text is "state, city, zip".
        String address = (request.getState() != null ? request.getState() + ", " : "") + request.getCity() + ", " + request.getZipCode();
        // Takes characters 11 to 15 of the date string, the HH:mm that follows the yyyy-MM-dd part
        // and one separator. The string needs at least 16 characters or this throws.
        String time = request.getDate().substring(11, 16);
        // Reads the event loaded by EventDetailsActivity, so that static response must be set
        // before any row binds.
        String fabHouseName = EventDetailsActivity.eventDetailsResponce.getFabHouse().getName();
        // Both branches set visibility and swipe state because a recycled row keeps the values
        // from its previous request.
        if(!isMine){
            holder.isMineFlag.setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnabled(false);
        }
        else {
            holder.isMineFlag.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);
        }
        // Hides the ownership flag while the row is swiped open and fades it back in once the row
        // closes.
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {}

            @Override
            public void onOpen(SwipeLayout layout) { holder.isMineFlag.setVisibility(View.GONE);}

            @Override
            public void onStartClose(SwipeLayout layout) {}

            @Override
            public void onClose(SwipeLayout layout) {
                // Created during binding on the main thread, so the delayed fade runs on that
                // thread 100 ms after the row closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggle(layout,holder.isMineFlag,true);
                    }
                },100);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) { }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) { }
        });


        // Only the first ten characters, the yyyy-MM-dd part, are parsed; the time was taken
        // separately above.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = sdfSource.parse(request.getDate().substring(0, 10));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf;
        // The French pattern puts the day before the month, and every other language puts the
        // month first. Weekday and month names come from Locale.getDefault().
        if (LocaleHelper.getLanguage(context).equals("fr"))
            sdf = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());
        else
            sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());

        String formattedDate = sdf.format(date);
        // The day of month with no padding, "5" for the 5th, which picks the ordinal suffix.
        String dayOfMonth = (String) DateFormat.format("d", date);
        // The AppUtils suffix goes at the very end of the string, which is after the day in the
        // English pattern but after the month name in the French one.
        formattedDate = formattedDate + AppUtils.getDayOfMonthSuffix(Integer.parseInt(dayOfMonth), context);
        // Upper-cases the first character, so a weekday the locale writes in lower case, such as
        // French "lundi", starts with a capital.
        formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);

        // Parsed as HTML, so any markup in the combined string is rendered rather than shown as
        // text.
        holder.requestDateTv.setText(Html.fromHtml(formattedDate));
        // Only one time view is visible: the one beside the fab house name, which is the
        // destination for trips to it and the origin for trips from it.
        if (request.getIsToFabhouse()) {
            holder.adrFromTv.setText(address);
            holder.fromTimeTv.setVisibility(View.GONE);

            holder.adrToTv.setText(fabHouseName);
            holder.toTimeTv.setText(time);
            holder.toTimeTv.setVisibility(View.VISIBLE);
        }
        else {
            holder.adrFromTv.setText(fabHouseName);
            holder.fromTimeTv.setText(time);
            holder.fromTimeTv.setVisibility(View.VISIBLE);

            holder.adrToTv.setText(address);
            holder.toTimeTv.setVisibility(View.GONE);
        }

        // Closed requests hide the close and edit buttons; open ones show them again, since rows
        // are recycled.
        if(request.getIsDone()){
            holder.closedTag.setVisibility(View.VISIBLE);
            holder.btnClose.setVisibility(View.GONE);
            holder.btnEdit.setVisibility(View.GONE);
        }
        else {
            holder.closedTag.setVisibility(View.GONE);
            holder.btnClose.setVisibility(View.VISIBLE);
            holder.btnEdit.setVisibility(View.VISIBLE);
        }

        // Close and edit were hidden above for done requests, while delete stays available for
        // every request.
        holder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCarPoolingRequest(request);
            }
        });
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request travels as an intent extra, which compiles only if the entity is
                // Serializable or Parcelable.
                Intent intent = new Intent(context, AddRequestActivity.class);
                intent.putExtra("action","edit");
                intent.putExtra("request",request);
                context.startActivity(intent);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is sent and the list is not changed here; refreshing is left to the
                // listener's onDelete.
                deleteCarPoolingRequest(request.getId());
            }
        });

        // Hides the divider under the last row only.
        holder.divider.setVisibility(position == listRequests.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return listRequests.size();
    }

    /**
     * Called only after the server answers 200 to a delete or a close. Errors show a toast and
     * call neither method.
     */
    public interface EventListener {
        void onDelete();
        void onClose();
    }

    public void deleteCarPoolingRequest(int requestId) {
        // The event id comes from the static EventDetailsActivity.eventId, so it must be set
        // before a delete is tapped.
        Call<ArrayList> call = ApiClient.APIClient.getInstance(context).getService().deleteCarPoolingRequest(EventDetailsActivity.eventId,requestId);
        call.enqueue(new Callback<ArrayList>() {
            @Override
            public void onResponse(Call<ArrayList> call, Response<ArrayList> response) {

                // Only code 200 counts as success. Any other code, such as 204 or a 4xx, shows the
                // same error toast as a network failure.
                if (response.code() == 200) {
                    DynamicToast.makeSuccess(
                            context,
                            context.getString(R.string.your_request_has_been_deleted),
                            3000
                    ).show();
                    listener.onDelete();
                } else {
                    DynamicToast.makeError(context, context.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(context, context.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }
    public void closeCarPoolingRequest(final CarpoolingResponce.CarPoolingEntity request) {
        // Marked done before the call, so the entity sent as the request body already carries the
        // closed state.
        request.setIsDone(true);
        Call<CarpoolingResponce> call = ApiClient.APIClient.getInstance(context).getService().closeCarPoolingRequest(EventDetailsActivity.eventId,request.getId(),request);
        call.enqueue(new Callback<CarpoolingResponce>() {
            @Override
            public void onResponse(Call<CarpoolingResponce> call, Response<CarpoolingResponce> response) {

                // As with delete, only 200 triggers the success toast and onClose; every other
                // outcome gets the error toast.
                if (response.code() == 200) {
                    DynamicToast.makeSuccess(
                            context,
                            context.getString(R.string.your_request_has_been_closed),
                            3000
                    ).show();
                    listener.onClose();
                } else {
                    DynamicToast.makeError(context, context.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }

            }

            @Override
            public void onFailure(Call<CarpoolingResponce> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(context, context.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }

    /**
     * Looks up the row's views once for each inflated layout; onBindViewHolder then only sets
     * their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView requestDateTv, adrFromTv, adrToTv, fromTimeTv, toTimeTv;
        View isMineFlag;
        View divider;
        ConstraintLayout btnEdit,btnClose,btnDelete;
        LinearLayout bottom_wrapper;
        Button closedTag;
        SwipeLayout swipeLayout;

        public MyViewHolder(View view) {
            super(view);
            swipeLayout = view.findViewById(R.id.swipeLayout);
            bottom_wrapper = view.findViewById(R.id.bottom_wrapper);
            requestDateTv = view.findViewById(R.id.requestDateTv);
            adrFromTv = view.findViewById(R.id.adrFromTv);
            adrToTv = view.findViewById(R.id.adrToTv);
            fromTimeTv = view.findViewById(R.id.fromTimeTv);
            toTimeTv = view.findViewById(R.id.toTimeTv);
            divider = view.findViewById(R.id.divider);
            btnEdit = view.findViewById(R.id.btnEdit);
            btnClose = view.findViewById(R.id.btnClose);
            btnDelete = view.findViewById(R.id.btnDelete);
            closedTag = view.findViewById(R.id.closedTag);
            isMineFlag = view.findViewById(R.id.isMineFlag);

        }


    }
    /**
     * Starts a 300 ms fade limited to the view with id isMineFlag under sceneRoot, then changes
     * visibility. The transition must begin before the change, or the change appears instantly.
     */
    private void toggle(ViewGroup sceneRoot, View view,boolean isShow) {
        Transition transition = new Fade();
        transition.setDuration(300);
        transition.addTarget(R.id.isMineFlag);
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }
}
