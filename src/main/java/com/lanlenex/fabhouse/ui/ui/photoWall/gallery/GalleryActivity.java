/*
 * Shows a paged photo wall for one fab house in a QuiltView of image tiles. The house id comes
 * from an intent extra and sets both the title and the API request. onCreate fetches page 1 and
 * then installs the pull-to-refresh and load-more listener. Each successful response appends to
 * the shared listData, rebuilds every image URL and redraws the whole quilt. A tapped tile opens
 * the image viewer with its item, and a 401 response logs the user out and returns to login.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.FabWallPhotoResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ImageResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.imageView.ImageViewerActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GalleryActivity extends BaseActivity implements QuiltView.ItemClickListenner {


    /**
     * Static, so it outlives this activity instance; it accumulates items from every loaded page,
     * and its index order matches the quilt tiles that onItemClick resolves.
     */
    public static ArrayList<ImageResponce> listData = new ArrayList<>();
    @BindView(R.id.quilt)
    public QuiltView quiltView;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;


    /**
     * Replaced after every successful response with the base URL prefixed to each accumulated
     * image path.
     */
    public static ArrayList<String> listPhotosUrl;
    public int fabhouse;

    /**
     * page is the last page requested, stepped back when a load-more fails; last_page stays 0
     * until a response supplies the server's last page from its metadata.
     */
    int page=1;
    int last_page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        quiltView.setChildPadding(10);
        quiltView.setListener(this);

        // A missing extra defaults to 507, and the same value is sent as the id to the API.
        fabhouse= getIntent().getIntExtra("fabhouse", 507);


        // Only 507 and 822 have their own title strings; every other id shows the fab616 string.
        if (fabhouse==507) title.setText(Html.fromHtml(getString(R.string.fab507)));
        else if (fabhouse==822) title.setText(Html.fromHtml(getString(R.string.fab822)));
        else  title.setText(Html.fromHtml(getString(R.string.fab616)));

        // Page 1 is requested before the refresh listener is attached in setUp.
        getPhotoWall(fabhouse,page);
        setUp();

    }


    @Override
    public void setUp() {
        onRefresh();

    }
    private void onRefresh() {

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from page 1 and empties the list and the quilt; tiles
                // return only when the response arrives. Load-more, turned off at the last page,
                // is turned on again.
                page=1;
                refreshLayout.setLoadMore(true);
                listData.clear();
                getPhotoWall(fabhouse,page);
                quiltView.quilt.removeAllViews();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With last_page 0, meaning no response yet, load-more stops at once; with
                // last_page 3 and page 1, each pull increments page and fetches the next page.
                if(page<=last_page) {
                    page++;
                    getPhotoWall(fabhouse,page);
                }else{
                    // Ends the load-more spinner and turns load-more off for this layout.
                    refreshLayout.finishRefreshLoadMore();
                    refreshLayout.setLoadMore(false);
                }


            }
        });

    }
    @OnClick(R.id.btnBack)
    public void onBackClick(){
        finish();
    }

    public void getPhotoWall(int fabhouse, int page) {
        // A page-1 request starts a new list, so items from earlier pages are dropped before the
        // response is appended.
        if(page==1)listData = new ArrayList<ImageResponce>();
        Log.i("info","page="+page);
        showLoading();
        ApiClient.APIClient.getInstance(getContext()).getService().getPhotoWallsById(fabhouse, page).enqueue(new Callback<FabWallPhotoResponce>() {
            @Override
            public void onResponse(Call<FabWallPhotoResponce> call, Response<FabWallPhotoResponce> response) {
                hideLoading();
                switch (response.code()) {
                    case 200:
                        last_page=response.body().getMeta().getLastPage();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                        listData.addAll(response.body().getData());
                        // The whole quilt is redrawn from the accumulated list instead of adding
                        // only the new page, which keeps tile positions equal to listData indexes.
                        quiltView.quilt.removeAllViews();
                        listPhotosUrl = new ArrayList<>();


                        for ( ImageResponce imageResponce : listData){

                            listPhotosUrl.add(AppConstants.getBaseURL()+imageResponce.getImage());

                        }
                        quiltView.addPatchImages(listPhotosUrl);



                        break;
                    // On 401 this unregisters push, marks the user offline, clears stored
                    // preferences, then opens login and finishes this activity.
                    case 401:
                        // Current user is logged out ! Disconnect
                        if (Pushy.isRegistered(getApplicationContext()))
                            Pushy.unregister(getApplicationContext());

                        FabHouseApp.currentUser.put("onLine",false);
                        FabHouseApp.currentUser.saveInBackground();
                        AppPreferencesHelper.disconncet();

                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                        break;
                }

            }

            @Override
            public void onFailure(Call<FabWallPhotoResponce> call, Throwable t) {
                // On a network failure the loading and refresh indicators are ended and the
                // message logged; a failed load-more steps page back, so the next one asks again.
                hideLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                if (page > 1) GalleryActivity.this.page = page - 1;
                Timber.e(t.getMessage());

            }
        });

    }

    private void addTestQuilts(int marginDp) {
        quiltView.addPatchImages(generateData());
    }

    private ArrayList<String> generateData() {

        ArrayList<String> list = new ArrayList<>();

        list.add("https://i2.wp.com/cnet1.cbsistatic.com/img/-B3kmqxu8sB6pYlTVZqRF9_cJB0=/2020/04/16/7d6d8ed2-e10c-4f91-b2dd-74fae951c6d8/bazaart-edit-app.jpg?w=1000&ssl=1");
        list.add("https://visiter-voyager.info/wp-content/uploads/2019/05/paysage-nature-900x600.jpg");
        list.add("https://img-19.ccm2.net/Qbo5YJ74y1xdGUVR59z0gQlVyRQ=/480x270/smart/b2e066f37f6040e2b179d8469e8c3726/ccmcms-commentcamarche/19129796.jpg");
        list.add("https://photo-works.net/images/europe-landscape-photo-edited.jpg");
        list.add("https://voyagerloin.com/wp-content/uploads/2013/10/sunset.jpg");
        list.add("https://www.tela-botanica.org/wp-content/uploads/2020/10/2686439-700x467.jpg");
        list.add("https://images.pexels.com/photos/1820567/pexels-photo-1820567.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500");
        list.add("https://apprendre-la-photo.fr/wp-content/uploads/2013/07/8197653163_94e9d6d732_h-610x407.jpg");


        return list;
    }



    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        intent.putExtra("IMAGE",listData.get(position));
        intent.putExtra("POS",position);
        intent.putExtra("IS_WALL",true);
        getContext().startActivity(intent);


    }

}
