/*
 * Drives the news screen by loading news categories into a horizontal strip and then loading
 * articles of the selected category in slices of PAGE_SIZE into a vertical list under a
 * pull-to-refresh layout. setupRvNews must run first, because it creates newsAdapter, which the
 * category callback, the category tap handler and the refresh listener all use. listNews, page and
 * selectedThemePosition are shared by these callbacks, and choosing a category or pulling to
 * refresh resets page to 0 and clears listNews before fetching again. A 401 reply to either
 * request logs the user out and opens the login screen.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.adapters.NewsAdapter;
import com.lanlenex.fabhouse.adapters.ThemeNewsAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.NewsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ThemeNewsResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.MyRecycleViewClickListener;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewsPresenter<V extends NewsMvpView> extends BasePresenter<V>
        implements NewsMvpPresenter<V> {
    ThemeNewsAdapter adapter;
    NewsAdapter newsAdapter;
    /**
     * Offset sent to the server as the last argument of each article request; it grows by
     * PAGE_SIZE on every load-more, giving 0, 30, 60 and so on.
     */
    private int page = 0;
    /**
     * Number of articles requested per call, and also the threshold that decides whether more
     * slices are expected.
     */
    int PAGE_SIZE = 30;
    List<NewsResponce> listNews = new ArrayList<>();
    ArrayList<ThemeNewsResponce> listThemeNews = new ArrayList<>();
    /**
     * Index into listThemeNews of the category whose articles are shown; it starts at the first
     * category.
     */
    int selectedThemePosition = 0;


    @Override
    public void setupRVThemeNews() {

        // Categories scroll sideways in their own list, separate from the vertical article list.
        LinearLayoutManager manager = new LinearLayoutManager(getMvpView().getContext(), LinearLayoutManager.HORIZONTAL, false);
        getMvpView().getmRecyclerView().setLayoutManager(manager);
        adapter = new ThemeNewsAdapter(listThemeNews, getMvpView().getContext());
        getMvpView().getmRecyclerView().setAdapter(adapter);
        // The request starts only after the adapter is set, because its reply calls
        // notifyDataSetChanged on that adapter.
        getThemeNews();

    }

    private void getThemeNews() {
        // The loader shown here is hidden on a 200 reply or on a failure; a 401 reply leaves it
        // alone while the activity finishes.
        getMvpView().showLoading();
        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getNewsCategories().
                enqueue(new Callback<ArrayList<ThemeNewsResponce>>() {
                    @Override
                    public void onResponse(final Call<ArrayList<ThemeNewsResponce>> call, Response<ArrayList<ThemeNewsResponce>> response) {

                        // An answer that comes once the screen has left its activity is dropped.
                        if (getMvpView().getContext() == null) return;
                        if (  response.code() == 200) {
                            getMvpView().hideLoading();
                            if(response.body()!=null){
                                if(response.body().size()!=0){
                                    // Categories are appended to the list the adapter already
                                    // holds, and articles of the first one (selectedThemePosition
                                    // starts at 0) are then fetched from offset 0.
                                    listThemeNews.addAll(response.body());
                                    adapter.notifyDataSetChanged();
                                    getNewsListByCategory("" + listThemeNews.get(selectedThemePosition).getId(),0);

                                    // The tap listener is only added once categories have arrived,
                                    // so taps are handled only when listThemeNews has entries to
                                    // index.
                                    getMvpView().getmRecyclerView().addOnItemTouchListener(new MyRecycleViewClickListener(getMvpView().getContext(), new MyRecycleViewClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                            // A tap on the third category, say, sets
                                            // selectedThemePosition to 2, empties the shown
                                            // articles, scrolls to the top and requests that
                                            // category from offset 0; later refresh and load-more
                                            // keep using position 2.
                                            selectedThemePosition = position;
                                            page = 0;
                                            listNews.clear();
                                            newsAdapter.notifyDataSetChanged();
                                            getMvpView().getRvNews().scrollToPosition(0);
                                            getNewsListByCategory("" + listThemeNews.get(position).getId(),0);
                                        }
                                    }));

                                }else {
                                    // An empty category list shows the empty-state panel and hides
                                    // both the heading and the category strip; a null body does
                                    // the same below.
                                    getMvpView().getNo_news_view().setVisibility(View.VISIBLE);
                                    getMvpView().getLastArticlsTv().setVisibility(View.GONE);
                                    getMvpView().getmRecyclerView().setVisibility(View.GONE);
                                }
                            }else {
                                getMvpView().getNo_news_view().setVisibility(View.VISIBLE);
                                getMvpView().getLastArticlsTv().setVisibility(View.GONE);
                                getMvpView().getmRecyclerView().setVisibility(View.GONE);
                            }


                        } else if (response.code() == 401) {
                            // A 401 reply unregisters Pushy if it is registered, sets the current
                            // user's onLine flag to false and saves it in the background, calls
                            // AppPreferencesHelper.disconncet, then starts LoginActivity. The cast
                            // assumes the view's context is an Activity, which is then finished.
                            if (Pushy.isRegistered(Parse.getApplicationContext())) {
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            FabHouseApp.currentUser.put("onLine", false);
                            FabHouseApp.currentUser.saveInBackground();
                            AppPreferencesHelper.disconncet();
                            Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(intent);

                            ((Activity) getMvpView().getContext()).finish();
                        }


                    }

                    @Override
                    public void onFailure(Call<ArrayList<ThemeNewsResponce>> call, Throwable throwable) {
                        // A failed category request is only logged, so the strip stays empty and
                        // no empty-state panel appears.
                        getMvpView().hideLoading();
                        Timber.e(throwable.getMessage());


                    }
                });
    }

    @Override
    public void setupRvNews() {
        // The adapter holds listNews itself, so later addAll/clear calls plus
        // notifyDataSetChanged refresh the list.
        newsAdapter = new NewsAdapter(listNews, getMvpView().getContext());
        // The adapter is built on listNews itself, so it must exist before any reply appends to
        // that list or the refresh listener notifies it.
        getMvpView().getRvNews().setAdapter(newsAdapter);
        getMvpView().getRvNews().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
        // The order is article adapter, then refresh listener, then categories, whose reply
        // triggers the first article fetch.
        onRefresh();
        setupRVThemeNews();
    }


    private void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from offset 0 for the selected category; with no
                // categories loaded there is nothing to request, so the spinner is just stopped.
                page = 0;
                listNews.clear();
                newsAdapter.notifyDataSetChanged();
                if (listThemeNews.size() != 0)
                    getNewsListByCategory("" + listThemeNews.get(selectedThemePosition).getId(), page);
                else {
                    getMvpView().getRefresh().finishRefresh();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more moves the offset one slice on, for example from 30 to 60, and fetches
                // that slice for the same category, appending to what is shown.
                page = page + PAGE_SIZE;
                if (listThemeNews.size() != 0)
                    getNewsListByCategory("" + listThemeNews.get(selectedThemePosition).getId(), page);
                else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * Requests PAGE_SIZE articles of categoryId starting at the given offset. The parameter
     * shadows the page field, so callers pass either the field or an explicit 0.
     */
    private void getNewsListByCategory(String categoryId, int page) {

        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getNewsListByCategory(categoryId, PAGE_SIZE, page).
                enqueue(new Callback<ArrayList<NewsResponce>>() {
                    @Override
                    public void onResponse(final Call<ArrayList<NewsResponce>> call, Response<ArrayList<NewsResponce>> response) {
                        if (getMvpView().getContext() == null) return;
                        if (  response.code() == 200) {
                            // Both indicators are stopped because this one request serves
                            // pull-to-refresh, load-more and category changes alike.
                            getMvpView().getRefresh().finishRefresh();
                            getMvpView().getRefresh().finishRefreshLoadMore();
                            // New items are appended, so callers that restart must clear
                            // listNews first.
                            listNews.addAll(response.body());
                            newsAdapter.notifyDataSetChanged();
                            // A slice shorter than PAGE_SIZE is taken as the end of the data and
                            // turns off load-more; a full slice turns it back on.
                            getMvpView().getRefresh().setLoadMore(response.body().size() >= PAGE_SIZE);

                            // The empty check uses the whole accumulated list, not just this
                            // slice. For example, a first slice of 0 items shows the panel, while
                            // a first slice of 12 items shows the list and turns load-more off.
                            if (listNews.size() == 0) {
                                getMvpView().getNo_news_view().setVisibility(View.VISIBLE);
                                getMvpView().getLastArticlsTv().setVisibility(View.GONE);
                                getMvpView().getRvNews().setVisibility(View.GONE);

                            } else {
                                getMvpView().getLastArticlsTv().setVisibility(View.VISIBLE);
                                getMvpView().getRvNews().setVisibility(View.VISIBLE);
                                getMvpView().getNo_news_view().setVisibility(View.GONE);
                            }

                        } else if (response.code() == 401) {
                            // Same logout path as the category request: unregister push, mark the
                            // user offline, disconnect, then start LoginActivity and finish the
                            // current activity.
                            if (Pushy.isRegistered(Parse.getApplicationContext())) {
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            FabHouseApp.currentUser.put("onLine", false);
                            FabHouseApp.currentUser.saveInBackground();
                            AppPreferencesHelper.disconncet();
                            Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(intent);

                            ((Activity) getMvpView().getContext()).finish();
                        }


                    }

                    @Override
                    public void onFailure(Call<ArrayList<NewsResponce>> call, Throwable throwable) {
                        // On network failure the refresh indicators are stopped and the loading
                        // view is hidden.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                        Timber.e(throwable.getMessage());
                    }
                });
    }


}
