/*
 * Loads announcements from the server into a RecyclerView and keeps the refresh layout, the
 * loading indicator and the empty-state panel in step with each request. setupRvNews must run
 * after the view is attached. It builds the adapter over listAnnonce, installs it, fires the first
 * request and registers the pull-to-refresh listener. Every successful response refills
 * listAnnonce in place and notifies the adapter, so the adapter and presenter keep working on the
 * same list object. Seen state comes from stored preferences: an id not yet stored is shown once
 * as unseen and is stored at that moment.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.adapters.AnnouncementAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.AnnonceResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AnnouncementsPresenter<V extends AnnouncementsMvpView> extends BasePresenter<V>
        implements AnnouncementsMvpPresenter<V> {
    /**
     * Built once in setupRvNews over listAnnonce; later loads only change that list's contents and
     * then call notifyDataSetChanged.
     */
    AnnouncementAdapter   announcementAdapter;
    private int page = 0;
    int PAGE_SIZE =5;
    List<AnnonceResponce> listAnnonce =new ArrayList<>();
    /**
     * Replaced on each successful response by the ids read from preferences, then checked against
     * every announcement's id.
     */
    List<Integer> listSeenAnnonce =new ArrayList<>();

    @Override
    public void setupRvNews() {
        // getMvpView must already return the fragment here, so onAttach has to be called before
        // this method.
        announcementAdapter = new AnnouncementAdapter(listAnnonce,getMvpView().getContext());
        getMvpView().getRvAnnouncement().setAdapter(announcementAdapter);
        getMvpView().getRvAnnouncement().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));

        // The first load starts before the refresh listener exists; the listener only handles
        // later pulls by the user.
        getAnnonceList(page);
        onRefresh();
    }


    private void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                        page = 0;
                        listAnnonce.clear();
                        announcementAdapter.notifyDataSetChanged();

                // Reloads the whole list; both the success and the failure callback end the
                // refresh animation.
                getAnnonceList(page);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pulling up only stops its animation at once, so a load-more gesture never
                // fetches anything.
                getMvpView().getRefresh().finishRefreshLoadMore();
            }
        });
    }


    private void getAnnonceList(int pageNumber) {
        // Both callbacks hide the indicator first, so every request ends with it hidden whatever
        // the outcome.
        getMvpView().showLoading();

        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getNoticesList(
                ).enqueue(new Callback<ArrayList<AnnonceResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<AnnonceResponce>> call,
                                   Response<ArrayList<AnnonceResponce>> response) {
                getMvpView().hideLoading();
                // An answer that comes once the screen has left its activity is dropped.
                if (getMvpView().getContext() == null) return;
                // Both finish calls run on every response, whether the request came from
                // setupRvNews or from a pull-down.
                getMvpView().getRefresh().finishRefresh();
                getMvpView().getRefresh().finishRefreshLoadMore();
                // Only status 200 counts as success; any other code, other 2xx codes included,
                // falls to the last branch unless it is 401.
                if (response.code() == 200) {

                        // Clearing again means a first load and a refresh both end with exactly
                        // the server's list, never appended to old entries.
                        listAnnonce.clear();
                        listSeenAnnonce = AppPreferencesHelper.getSeenAnnonce();

                    for (AnnonceResponce annonceResponce : response.body()) {
                            // mark new announcements as unseen and remember them as seen
                            if (!listSeenAnnonce.contains(annonceResponce.getId())){
                                annonceResponce.setSeen(false);
                                // For example, id 12 missing from preferences is shown as unseen
                                // on this load and stored now, so the next response finds it and
                                // marks it seen.
                                AppPreferencesHelper.addSeenAnnonce(annonceResponce.getId(),getMvpView().getContext());
                            }
                            else {
                                annonceResponce.setSeen(true);
                            }

                            listAnnonce.add(annonceResponce);
                    }

                    announcementAdapter.notifyDataSetChanged();


                    // A 200 with an empty array still counts as success and reaches this check,
                    // which shows the empty panel.
                    if (listAnnonce.size()==0){

                        getMvpView().getNo_news_view().setVisibility(View.VISIBLE);
                    }else {
                        getMvpView().getNo_news_view().setVisibility(View.GONE);
                    }


                } else if (response.code() == 401) {

                    //unregister from receiving notifications
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {

                        Pushy.unregister(Parse.getApplicationContext());
                    }

                    // A 401 logs the user out: the shared current user is marked offline and saved
                    // in the background, disconncet is called, the login screen opens and the
                    // hosting activity finishes.
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                    // The cast on the following line needs getContext to return an Activity, which
                    // holds while the fragment is attached to one.
                    getMvpView().getContext().startActivity(intent);
                    ((Activity)getMvpView().getContext()).finish();
                }else {

                    // Any other status shows the empty panel and leaves the list contents as they
                    // stood.
                    getMvpView().getNo_news_view().setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<AnnonceResponce>> call, Throwable t) {
                getMvpView().hideLoading();
                getMvpView().getRefresh().finishRefresh();
                getMvpView().getRefresh().finishRefreshLoadMore();
                // Network or parsing failures are logged and the empty panel is shown; the list
                // itself is not changed.
                Timber.e(t.getMessage());

                getMvpView().getNo_news_view().setVisibility(View.VISIBLE);

            }
        });
    }



}
