/*
 * Drives the home screen's event slider. setupSlider binds an adapter over the shared listEvent
 * list to the view's pager, then starts an asynchronous Retrofit fetch that appends events into
 * that same list. A page-scroll listener redraws the whole footer from the event at the scrolled
 * position and records that position in cuurentIndex, which the arrow buttons and
 * onAddEventClicked then read. A 401 from either the events call or the user-info call unregisters
 * push, clears preferences and sends the user to the login screen. The presenter is also the QR
 * dialog's delegate and re-enables the QR button through its callbacks.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.EventListAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.EventsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.views.QrCodeDialog;
import com.parse.Parse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomePresenter<V extends HomeMvpView> extends BasePresenter<V>
        implements HomeMvpPresenter<V> , QrCodeDialog.QrCodeDialogDelegate {
    /**
     * Pattern for the server's start and end strings, ending in a numeric offset such as +0200; a
     * string without that offset makes parse throw ParseException in onAddEventClicked.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ";
    /**
     * Created in setupSlider before the fetch is enqueued, because the response callback calls
     * notifyDataSetChanged on it.
     */
    EventListAdapter eventListAdapter;
    private int page = 1;
    int PAGE_SIZE = 30;
    /**
     * Single list shared by the adapter, the scroll listener and onAddEventClicked; the fetch
     * appends to it rather than replacing its contents.
     */
    List<EventsResponce> listEvent = new ArrayList<>();
    /**
     * Position last reported by onPageScrolled, starting at 0; both arrow handlers and
     * onAddEventClicked use it to index listEvent.
     */
    public int cuurentIndex = 0;

    @Override
    public void setupSlider() {
        eventListAdapter = new EventListAdapter(getMvpView().getContext() , listEvent);
        getMvpView().getTopSlider().setAdapter(eventListAdapter);
        getEventsList();
        // The footer is refreshed from onPageScrolled rather than onPageSelected, which is empty,
        // so it updates during drags too; position indexes listEvent directly, so the list must
        // hold at least position+1 events.
        getMvpView().getTopSlider().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                cuurentIndex = position ;
                // A non-null access code is the only condition for showing the QR button for this
                // event.
                if (listEvent.get(position).getAccess_code() != null) {

                    getMvpView().getbtnGotoQrCode().setVisibility(View.VISIBLE);
                } else {
                    getMvpView().getbtnGotoQrCode().setVisibility(View.GONE);
                }

                // getFabHouse() and getFeatures() are dereferenced without checks, so every event
                // in the list must carry a fab house with a features object.
                // Guests have no chats (HomeFragment hides this button for them), so it stays hidden.
                if (listEvent.get(position).getFabHouse().getFeatures().getChat() && !Main2Activity.user.isGuest()) {
                    getMvpView().getbtnChatBig().setVisibility(View.VISIBLE);
                } else {
                    getMvpView().getbtnChatBig().setVisibility(View.GONE);
                }
                // FAB NAME
                if (listEvent.get(position).getFabHouse().getId() == 507) {
                    getMvpView().getFabHouseName().setText(HtmlCompat.fromHtml( getMvpView().getContext().getString(R.string.fab507), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else if (listEvent.get(position).getFabHouse().getId() == 616) {
                    getMvpView().getFabHouseName().setText(Html.fromHtml(  getMvpView().getContext().getString(R.string.fab616)));
                } else {
                    getMvpView().getFabHouseName().setText(Html.fromHtml( getMvpView().getContext().getString(R.string.fab822)));
                }
                //Attendees Number TV
                if (listEvent.get(position).getParticipantsCount() > 1) {
                    getMvpView().getAttendeesNbTV().setText(listEvent.get(position).getParticipantsCount() + " " + getMvpView().getContext().getString(R.string.attendees));
                } else {
                    getMvpView().getAttendeesNbTV().setText(listEvent.get(position).getParticipantsCount() + " " + getMvpView().getContext().getString(R.string.attendee));
                }
                getMvpView().getEventDateTV().setText(Html.fromHtml(AppUtils.dateEventFormater(listEvent.get(position).getStartDate(), listEvent.get(position).getEndDate(), getMvpView().getContext())));
                // Every scroll callback replaces these click listeners, so each button acts on the
                // event at the most recent position captured by the anonymous classes.
                getMvpView().getEventDateTV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getMvpView().getContext(), EventDetailsActivity.class);
                        intent.putExtra("EVENT_ID", listEvent.get(position).getId());
                        intent.putExtra("NVIGATION_FROM", "HOME");
                        getMvpView().getContext().startActivity(intent);
                    }
                });

                getMvpView().getbtnGotoQrCode().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays disabled from the tap until the dialog calls didShow or didHide,
                        // so taps in that gap cannot open a second dialog.
                        getMvpView().getbtnGotoQrCode().setEnabled(false);
                        QrCodeDialog dialog = new QrCodeDialog(new ContextThemeWrapper(getMvpView().getContext(), R.style.DialogSlideAnim), getMvpView().getContext() , listEvent.get(position).getAccess_code());
                        // Registering this presenter as delegate is what lets didShow and didHide
                        // re-enable the button.
                        dialog.delegate = HomePresenter.this;
                        dialog.show();
                    }
                });
                getMvpView().getbtnChatBig().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getMvpView().getContext(), EventDetailsActivity.class);
                        intent.putExtra("EVENT_ID", listEvent.get(position).getId());
                        intent.putExtra("NVIGATION_FROM", "HOME");
                        intent.putExtra("NVGT_TO", "CHAT");
                        // Unlike the other two navigation paths, the chat path also passes the
                        // whole event object and the CHAT target alongside the id.
                        intent.putExtra("EVENT", listEvent.get(position));
                        getMvpView().getContext().startActivity(intent);
                    }
                });

                getMvpView().getAttendeesView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getMvpView().getContext(), EventDetailsActivity.class);
                        intent.putExtra("EVENT_ID", listEvent.get(position).getId());
                        intent.putExtra("NVIGATION_FROM", "HOME");
                        getMvpView().getContext().startActivity(intent);
                    }
                });

                // test for enable buttons left & rigth
                getMvpView().getSliderBtnLeft().setImageResource(R.drawable.icon_slider_left_red);
                // Both arrows are reset to red first and then the edge ones turn white: with 3
                // events, position 0 whites the left arrow, position 2 the right one and position
                // 1 leaves both red, while a single event whites both.
                getMvpView().getSliderBtnRigth().setImageResource(R.drawable.icon_slider_rigth_red);
                if (position == 0) {
                    getMvpView().getSliderBtnLeft().setImageResource(R.drawable.icon_slider_left_white);
                }
                if (position == listEvent.size() - 1) {
                    getMvpView().getSliderBtnRigth().setImageResource(R.drawable.icon_slider_rigth_white);
                }

                // Unlike the name above, an id other than 507, 822 or 616 sets no background, so
                // the previous image stays.
                if (listEvent.get(position).getFabHouse().getId() == 507) {
                    getMvpView().getBgView().setImageResource(R.drawable.fab507);
                } else if (listEvent.get(position).getFabHouse().getId() == 822) {
                    getMvpView().getBgView().setImageResource(R.drawable.fab822);
                } else if (listEvent.get(position).getFabHouse().getId() == 616) {
                    getMvpView().getBgView().setImageResource(R.drawable.fab616);
                }

                //test for participants images
                getMvpView().getAttendees1Iv().setVisibility(View.INVISIBLE);
                // All three avatars are reset to hidden placeholders before each redraw, so
                // avatars from a previously shown event do not stay on screen.
                getMvpView().getAttendees2Iv().setVisibility(View.INVISIBLE);
                getMvpView().getAttendees3Iv().setVisibility(View.INVISIBLE);
                getMvpView().getAttendees1Iv().setImageResource(R.drawable.placeholder);
                getMvpView().getAttendees2Iv().setImageResource(R.drawable.placeholder);
                getMvpView().getAttendees3Iv().setImageResource(R.drawable.placeholder);
                // Visibility follows the participant count (3 or more shows three, 2 shows two, 1
                // shows one, 0 none), while the image loads below follow the size of the image
                // list, which is checked separately.
                if (listEvent.get(position).getParticipantsCount() >= 3) {
                    getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                    getMvpView().getAttendees2Iv().setVisibility(View.VISIBLE);
                    getMvpView().getAttendees3Iv().setVisibility(View.VISIBLE);
                } else if (listEvent.get(position).getParticipantsCount() == 2) {
                    getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                    getMvpView().getAttendees2Iv().setVisibility(View.VISIBLE);

                } else if (listEvent.get(position).getParticipantsCount() == 1) {
                    getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                }

                // set participants images
                if (listEvent.get(position).getParticipantsImages().size() > 0) {
                    // Image paths are relative and get the base URL prefixed; the application
                    // context ties each Glide request to the app rather than to this screen's
                    // lifecycle.
                    GlideApp.with(getMvpView().getContext().getApplicationContext())
                            .load(AppConstants.getBaseURL() + listEvent.get(position).getParticipantsImages().get(0))
                            .placeholder(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(getMvpView().getAttendees1Iv());
                }
                if (listEvent.get(position).getParticipantsImages().size() > 1) {

                    GlideApp.with(getMvpView().getContext().getApplicationContext())
                            .load(AppConstants.getBaseURL() + listEvent.get(position).getParticipantsImages().get(1))
                            .placeholder(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(getMvpView().getAttendees2Iv());
                }
                if (listEvent.get(position).getParticipantsImages().size() > 2) {

                    GlideApp.with(getMvpView().getContext().getApplicationContext())
                            .load(AppConstants.getBaseURL() + listEvent.get(position).getParticipantsImages().get(2))
                            .placeholder(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(getMvpView().getAttendees3Iv());
                }

            }

            @Override
            public void onPageSelected(int i) { }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void onBtnSlideLeftClick() {
        // Moves back one page only when not on the first page; the scroll this triggers updates
        // cuurentIndex.
        if (cuurentIndex > 0) getMvpView().getTopSlider().setCurrentItem(cuurentIndex - 1);
    }

    @Override
    public void onBtnSlideRigthClick() {
        // ViewPager clamps setCurrentItem to its last page, so a request past the end stays on the
        // last event.
        if (cuurentIndex < listEvent.size())
            getMvpView().getTopSlider().setCurrentItem(cuurentIndex + 1);
    }

    private void getEventsList() {
        // Loads all events in one request with no page arguments; the loader shows until either
        // callback hides it.
        getMvpView().showLoading();
        Call<ArrayList<EventsResponce>> call = ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getEventList();

        call.enqueue(new Callback<ArrayList<EventsResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<EventsResponce>> call, Response<ArrayList<EventsResponce>> response) {


                getMvpView().hideLoading();
                // Only 200 and 401 get handling; any other code just hides the loader.
                if (response.code() == 200) {
                    listEvent.addAll(response.body());
                    eventListAdapter.notifyDataSetChanged();
                    // Setting the adapter again makes the pager lay out its first page anew, which
                    // reports onPageScrolled and so fills the footer for the first event.
                    getMvpView().getTopSlider().setAdapter(eventListAdapter);
                    // No events shows the no-data view and hides chat, and exactly one event hides
                    // both arrows because there is nowhere to slide.
                    if (listEvent.size() == 0) {
                        getMvpView().getNo_data().setVisibility(View.VISIBLE);
                        getMvpView().getbtnChatBig().setVisibility(View.GONE);
                    } else if (listEvent.size() == 1) {
                        getMvpView().getSliderBtnLeft().setVisibility(View.GONE);
                        getMvpView().getSliderBtnRigth().setVisibility(View.GONE);
                    }
                } else if (response.code() == 401) {
                    // Logout path shared with getUserInfo: drop the push registration if one
                    // exists, clear stored session data, open login and finish the host, which
                    // requires the view's context to be an Activity.
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                    getMvpView().getContext().startActivity(intent);
                    ((Activity) getMvpView().getContext()).finish();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EventsResponce>> call, Throwable t) {
                getMvpView().hideLoading();
                // A network failure only logs the message, so the slider stays empty with no error
                // shown.
                Timber.e(t.getMessage());
            }
        });

    }

    /**
     * Refreshes the current user: on 200 the body goes both to preferences and to the static
     * Main2Activity.user, which the chat-button check in the scroll listener reads, and then the
     * main activity is asked to reload it.
     */
    public void getUserInfo() {
        getMvpView().showLoading();

        // Same authenticated client as the events call, so a 401 leads to the same logout path.
        Call<UserResponce.UserEntity> call = ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getCurrentUserInfo();

        call.enqueue(new Callback<UserResponce.UserEntity>() {
            @Override
            public void onResponse(Call<UserResponce.UserEntity> call, Response<UserResponce.UserEntity> response) {
                getMvpView().hideLoading();
                if (response.code() == 200) {
                    Log.i("info", "ooook");
                    AppPreferencesHelper.setCurrentUserinfo(response.body());
                    Main2Activity.user = response.body();
                    getMvpView().getMainActivity().getuserInfo();

                } else if (response.code() == 401) {
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                    getMvpView().getContext().startActivity(intent);
                    ((Activity) getMvpView().getContext()).finish();
                }
            }

            @Override
            public void onFailure(Call<UserResponce.UserEntity> call, Throwable t) {
                getMvpView().hideLoading();
                Timber.e(t.getMessage());
            }
        });

    }


    @Override
    public void didShow() {
        // Both dialog callbacks do the same thing: they re-enable the QR button that its click
        // listener disabled.
        getMvpView().getbtnGotoQrCode().setEnabled(true);
    }

    @Override
    public void didHide() {
        getMvpView().getbtnGotoQrCode().setEnabled(true);
    }

    /**
     * This reads the event at cuurentIndex, so it does nothing while the list is empty.
     */
    public void onAddEventClicked() {
        if (listEvent.isEmpty()) return;
        EventsResponce eventsResponce = listEvent.get(cuurentIndex);
        // Builds a calendar insert intent prefilled from the event at cuurentIndex, handled by
        // whatever calendar app answers the event MIME type.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");

        String sdate = eventsResponce.getStartDate();
        String edate = eventsResponce.getEndDate();

        SimpleDateFormat dateFormater = new SimpleDateFormat(DATE_FORMAT);
        SimpleDateFormat sAppDateFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");


        // The house id chooses the formatter's time zone, and any id other than 507, 822 or 616
        // keeps the device default.
        if (eventsResponce.getFabHouse().getId() == 507) {
            dateFormater.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        } else if (eventsResponce.getFabHouse().getId() == 822) {
            // China
            dateFormater.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        } else if (eventsResponce.getFabHouse().getId() == 616) {
            //   EDT Eastern Daylight Time
            dateFormater.setTimeZone(TimeZone.getTimeZone("America/Detroit"));
        }
        try {
            // If either string fails to parse, control drops to the catch and no calendar screen
            // opens.
            Date startDate = dateFormater.parse(sdate);
            Date endDate = dateFormater.parse(edate);

            // Begin and end go in as epoch milliseconds, the unit CalendarContract's begin and end
            // extras take.
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
            intent.putExtra(CalendarContract.Events.TITLE, eventsResponce.getTitle());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, "Lanlenex event");
            // The house name serves as the calendar location, so the event must carry a fab house
            // here as in the scroll listener.
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventsResponce.getFabHouse().getName());
            // Started from the main activity, so the calendar app opens on top of it.
            getMvpView().getMainActivity().startActivity(intent);

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }
}
