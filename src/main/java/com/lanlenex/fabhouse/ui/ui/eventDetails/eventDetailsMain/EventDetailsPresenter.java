/*
 * Fetches one event's details from the API and binds them onto the screen through the view's
 * widget getters. getEventsDetails shows the spinner and enqueues the request for the id held
 * statically on EventDetailsActivity. On a 200 it stores the body, then fills text, toggles
 * buttons and loads avatar images with Glide. A 401 signs the user out and opens the login screen
 * instead. During binding, setupExpandeblTextView trims long descriptions back to a word boundary
 * and keeps its cut point in the trimLength field.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual.VisitVirtualActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.parse.Parse;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Generic over the view type so any EventDetailsMvpView implementation can attach; getMvpView is
 * inherited from BasePresenter.
 */
public class EventDetailsPresenter<V extends EventDetailsMvpView> extends BasePresenter<V>
    implements EventDetailsMvpPresenter<V> {

    /**
     * Last successfully loaded response. It stays null until the first 200 and is read again later
     * by setupExpandeblTextView and by the VR button's click listener.
     */
    public EventDetailsResponce eventDetailsResponce;
    boolean expanded = true;
    /**
     * Cut position for long descriptions, starting at 500. setupExpandeblTextView lowers it in
     * place while searching for a space and never restores it.
     */
    int trimLength = 500;

    @Override
    public void getEventsDetails() {

        // Every path that ends the request must hide this.
        getMvpView().showLoading();
        // The call is asynchronous and both callbacks run later, so the view may have lost its
        // context by then; the null check below guards the binding work.
        ApiClient.APIClient.getInstance(
            getMvpView().getContext()).getService().getEventDetails(EventDetailsActivity.eventId)
            .enqueue(new Callback<EventDetailsResponce>() {
            // Retrofit delivers every HTTP status here, including 401 and other errors; only
            // transport or conversion failures go to onFailure.
            @Override
            public void onResponse(Call<EventDetailsResponce> call,
                Response<EventDetailsResponce> response) {

                // Only 200 binds data; 401 logs the user out, and any other code only hides the
                // spinner.
                if (response.code() == 200) {

                    // The same body is kept in three places: this field, saved preferences, and
                    // the static field on EventDetailsActivity.
                    eventDetailsResponce = response.body();
                    AppPreferencesHelper.setEventDetails(eventDetailsResponce);
                    EventDetailsActivity.eventDetailsResponce = response.body();
                    getMvpView().getEventNameTv().setText(eventDetailsResponce.getTitle());
                    if (getMvpView().getContext() != null) {
                        // Any id other than 507 or 616 falls through to the fab822 name, so an
                        // unknown house still gets a name text.
                        if (eventDetailsResponce.getFabHouse().getId() == 507) {
                            getMvpView().getFabHouseNameTv()
                                .setText(Html.fromHtml(getMvpView().getContext().getString(R.string.fab507)));
                        } else if(eventDetailsResponce.getFabHouse().getId() == 616) {
                            getMvpView().getFabHouseNameTv()
                                .setText(Html.fromHtml(getMvpView().getContext().getString(R.string.fab616)));
                        } else {
                            getMvpView().getFabHouseNameTv()
                                .setText(Html.fromHtml(getMvpView().getContext().getString(R.string.fab822)));
                        }

                        // Schedule and menu buttons are only ever made visible here, never hidden,
                        // so an empty list keeps whatever visibility the layout gave them.
                        if (eventDetailsResponce.getProgram().size() != 0) {
                            getMvpView().getBtnEventSchedule().setVisibility(View.VISIBLE);
                        }
                        if (eventDetailsResponce.getMenu().size() != 0) {
                            getMvpView().getBtnEventMenu().setVisibility(View.VISIBLE);
                        }
                        // Unlike the name, the header image has no default: an id outside 507, 822
                        // and 616 leaves whatever image the view already holds.
                        if (eventDetailsResponce.getFabHouse().getId() == 507) {
                            getMvpView().getImageFabhouse().setImageResource(R.drawable.fab507_header);
                        } else if (eventDetailsResponce.getFabHouse().getId() == 822) {
                            getMvpView().getImageFabhouse().setImageResource(R.drawable.fab822_header);
                        } else if(eventDetailsResponce.getFabHouse().getId() == 616) {
                            getMvpView().getImageFabhouse().setImageResource(R.drawable.fab616_header);
                        }
                        // The chat button is only hidden here, when the house features turn chat
                        // off; it is never made visible again by this code.
                        if (!eventDetailsResponce.getFabHouse().getFeatures().getChat()) {
                            getMvpView().getBtnChatBig().setVisibility(View.GONE);
                        }

                        setupExpandeblTextView(eventDetailsResponce.getDescription());
                        getMvpView().getEventOrginazerTv()
                            .setText(eventDetailsResponce.getOrganizer());
                        // Dates go through AppUtils.stringToDateFormat with the context, and the
                        // result is rendered as HTML.
                        getMvpView().getBeginDateEventTV().setText(Html.fromHtml(AppUtils
                            .stringToDateFormat(eventDetailsResponce.getStartDate(),
                                getMvpView().getContext())));
                        getMvpView().getEndDateEventTv().setText(Html.fromHtml(AppUtils
                            .stringToDateFormat(eventDetailsResponce.getEndDate(),
                                getMvpView().getContext())));

                        // Takes the five characters at indexes 11 to 15 of the raw date string as
                        // the time. A string shorter than 16 characters would throw
                        // StringIndexOutOfBoundsException inside the callback.
                        getMvpView().getBeginTimeEventTv()
                            .setText(eventDetailsResponce.getStartDate().substring(11, 16));
                        getMvpView().getEndTimeEventTv()
                            .setText(eventDetailsResponce.getEndDate().substring(11, 16));

                        getMvpView().getNbAttendeesTv().setText(String.format(getMvpView().getContext().getString(R.string.attendes_event),eventDetailsResponce.getParticipantsCount()));
                        // Counts above 150 show the fixed visitors_plus text instead of the
                        // number. A count of exactly 150 still prints the number through
                        // today_s_other_visitors.
                        if (eventDetailsResponce.getVisitorsCount() > 150){
                            getMvpView().getNbVisitorTv().setText(getMvpView().getContext().getString(R.string.visitors_plus));
                        }else {
                            getMvpView().getNbVisitorTv().setText(String.format(getMvpView().getContext().getString(R.string.today_s_other_visitors),eventDetailsResponce.getVisitorsCount()));
                        }

                        // The pin icon uses INVISIBLE rather than GONE, so it keeps its space in
                        // the layout when there is no room.
                        if (eventDetailsResponce.getRoom() != null) {
                            getMvpView().getEvntRoomNameTv()
                                .setText(eventDetailsResponce.getRoom().getName());
                            getMvpView().getIconPinMap().setVisibility(View.VISIBLE);
                        }else{
                            getMvpView().getIconPinMap().setVisibility(View.INVISIBLE);
                        }

                        // The QR button appears only when an access code exists and the screen was
                        // not opened with navigation source PAST_EVENT.
                        if (eventDetailsResponce.getAccess_code() != null) {
                            if (getMvpView().getMainActivity().getNvigationFrom().equals("PAST_EVENT")){
                                getMvpView().getBtnEventQrCode().setVisibility(View.GONE);

                            }else {
                                getMvpView().getBtnEventQrCode().setVisibility(View.VISIBLE);

                            }
                        } else {
                            getMvpView().getBtnEventQrCode().setVisibility(View.GONE);
                        }

                        // The wifi button stays hidden when both id and password are null; either
                        // one alone is enough to show it, unless the navigation source is
                        // PAST_EVENT.
                        if (eventDetailsResponce.getWifiId() == null && eventDetailsResponce.getWifi_pwd() == null) {
                            getMvpView().getBtnWifi().setVisibility(View.GONE);
                        } else {
                            if (getMvpView().getMainActivity().getNvigationFrom().equals("PAST_EVENT")){
                                getMvpView().getBtnWifi().setVisibility(View.GONE);
                            }else {
                                getMvpView().getBtnWifi().setVisibility(View.VISIBLE);
                            }
                        }
                        ///////////////// load attendes images


                        getMvpView().getAttendees1Iv().setVisibility(View.GONE);
                        // All three slots are reset to hidden with the placeholder, so nothing
                        // from a previous load survives; they are then shown according to the
                        // count.
                        getMvpView().getAttendees2Iv().setVisibility(View.GONE);
                        getMvpView().getAttendees3Iv().setVisibility(View.GONE);
                        getMvpView().getAttendees1Iv().setImageResource(R.drawable.placeholder);
                        getMvpView().getAttendees2Iv().setImageResource(R.drawable.placeholder);
                        getMvpView().getAttendees3Iv().setImageResource(R.drawable.placeholder);


                        // Visibility follows participantsCount while images follow the length of
                        // participantsImages, so a slot can be visible but keep the placeholder.
                        // For example, a count of 5 with two image paths shows three slots, and
                        // the third stays a placeholder.
                        if (eventDetailsResponce.getParticipantsCount() >= 3) {
                            getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                            getMvpView().getAttendees2Iv().setVisibility(View.VISIBLE);
                            getMvpView().getAttendees3Iv().setVisibility(View.VISIBLE);

                        } else if (eventDetailsResponce.getParticipantsCount() == 2) {
                            getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                            getMvpView().getAttendees2Iv().setVisibility(View.VISIBLE);
                        } else if (eventDetailsResponce.getParticipantsCount() == 1) {
                            getMvpView().getAttendees1Iv().setVisibility(View.VISIBLE);
                        }
                        // Each image URL is the base URL joined with a path from the list.
                        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result
                        // in Glide's disk cache.
                        if (eventDetailsResponce.getParticipantsImages().size() > 0) {
                            GlideApp.with(getMvpView().getContext()).load(AppConstants.getBaseURL()+ eventDetailsResponce.getParticipantsImages().get(0)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getAttendees1Iv());
                        }
                        if (eventDetailsResponce.getParticipantsImages().size() > 1) {
                            GlideApp.with(getMvpView().getContext()).load(AppConstants.getBaseURL() + eventDetailsResponce.getParticipantsImages().get(1)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getAttendees2Iv());
                        }
                        if (eventDetailsResponce.getParticipantsImages().size() > 2) {
                            GlideApp.with(getMvpView().getContext()).load(AppConstants.getBaseURL() + eventDetailsResponce.getParticipantsImages().get(2)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getAttendees3Iv());
                        }
                        //////////////////////// load visitor images
                        getMvpView().getVisitor1Iv().setVisibility(View.GONE);
                        getMvpView().getVisitor2Iv().setVisibility(View.GONE);
                        getMvpView().getVisitor3Iv().setVisibility(View.GONE);
                        getMvpView().getVisitor1Iv().setImageResource(R.drawable.placeholder);
                        getMvpView().getVisitor2Iv().setImageResource(R.drawable.placeholder);
                        getMvpView().getVisitor3Iv().setImageResource(R.drawable.placeholder);


                        // Same count-to-slots rule as for attendees, applied to the visitor slots.
                        if (eventDetailsResponce.getVisitorsCount() >= 3) {
                            getMvpView().getVisitor3Iv().setVisibility(View.VISIBLE);
                            getMvpView().getVisitor2Iv().setVisibility(View.VISIBLE);
                            getMvpView().getVisitor1Iv().setVisibility(View.VISIBLE);

                        } else if (eventDetailsResponce.getVisitorsCount() == 2) {
                            getMvpView().getVisitor2Iv().setVisibility(View.VISIBLE);
                            getMvpView().getVisitor1Iv().setVisibility(View.VISIBLE);
                        } else if (eventDetailsResponce.getVisitorsCount() == 1) {
                            getMvpView().getVisitor1Iv().setVisibility(View.VISIBLE);
                        }

                        if (eventDetailsResponce.getVisitorsImages().size() > 0) {
                            // Visitor loads pass the application context to Glide, so these
                            // requests follow the application lifecycle rather than the
                            // activity's, unlike the attendee loads.
                            GlideApp.with(getMvpView().getContext().getApplicationContext()).load(AppConstants.getBaseURL() + eventDetailsResponce.getVisitorsImages().get(0)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getVisitor1Iv());
                        }
                        if (eventDetailsResponce.getVisitorsImages().size() > 1) {
                            GlideApp.with(getMvpView().getContext().getApplicationContext()).load(AppConstants.getBaseURL() + eventDetailsResponce.getVisitorsImages().get(1)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getVisitor2Iv());
                        }
                        if (eventDetailsResponce.getVisitorsImages().size() > 2) {
                            GlideApp.with(getMvpView().getContext().getApplicationContext()).load(AppConstants.getBaseURL() + eventDetailsResponce.getVisitorsImages().get(2)).placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(getMvpView().getVisitor3Iv());
                        }

                        // The VR button is only made visible here, never hidden, and it needs both
                        // a room and that room's VR URL.
                        if (eventDetailsResponce.getRoom() != null && eventDetailsResponce.getRoom().getVrUrl() != null) {
                            getMvpView().getBtnVr().setVisibility(View.VISIBLE);
                            getMvpView().getBtnVr().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the field at click time, so the URL comes from
                                    // whichever response was stored last. The cast below requires
                                    // the attached view to be an EventDetailsMain.
                                    Intent intent = new Intent(getMvpView().getContext(),
                                        VisitVirtualActivity.class);
                                    intent.putExtra("VR_URL",
                                        eventDetailsResponce.getRoom().getVrUrl());
                                    ((EventDetailsMain) getMvpView()).startActivity(intent);
                                }
                            });
                        }

                        // Support button visibility is delegated to the view, driven by the
                        // house's chatSupport feature. After this, the activity is told to refresh
                        // its switch data.
                        getMvpView().showHideSupportBtn(
                            eventDetailsResponce.getFabHouse().getFeatures().getChatSupport());


                        ////////// refresh the main activity's switch data ///////////
                        getMvpView().getMainActivity().updateUiSwitchData();


                    }
                    // Runs on every 200, whether or not the context was available for binding.
                    getMvpView().hideLoading();

                }else if (response.code() ==  401) {
                    // Sign-out on 401: drop the Pushy registration, mark the Parse user offline
                    // with a background save, and clear the stored session through
                    // AppPreferencesHelper. Then start the login screen and finish the hosting
                    // activity.
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine",false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(Parse.getApplicationContext(), LoginActivity.class);
                    getMvpView().getMainActivity().startActivity(intent);
                    getMvpView().getMainActivity().finish();
                } else {
                    getMvpView().hideLoading();
                }

            }

            @Override
            public void onFailure(Call<EventDetailsResponce> call, Throwable e) {
                // Network or conversion failure: hide the spinner and log the message, leaving the
                // screen's previous contents in place.
                getMvpView().hideLoading();
                Timber.e(e.getMessage());
            }
        });

    }

    /**
     * Shows the description as HTML. Texts longer than 500 characters are cut back to a space,
     * then an ellipsis and the see_more string are appended. The loop walks i down from trimLength
     * and lowers trimLength once per non-space, so both stop at the same space. Example: indexes
     * 500 to 497 are not spaces and 496 is, so trimLength becomes 496 and characters 0 to 495 are
     * shown before the suffix. If no space appears in indexes 1 to 500, trimLength reaches 0. A
     * null description leaves the view unchanged.
     */
    private void setupExpandeblTextView(String description) {
        if (eventDetailsResponce.getDescription() != null) {
            // A length over 500 means index 500 exists for the first charAt in the loop.
            if (description.length() > 500) {
                // cut back to the last space before the trim length
                for(int i = trimLength; i > 0; i--){
                    if (description.charAt(i) == ' '){
                        break;
                    }else {
                        trimLength--;
                    }
                }
                getMvpView().getEventDescriptionTv().setHtml(description.substring(0, trimLength) + "... " + getMvpView().getContext().getString(R.string.see_more));
            } else {
                getMvpView().getEventDescriptionTv().setHtml(description
                );
            }
        }
    }
}
