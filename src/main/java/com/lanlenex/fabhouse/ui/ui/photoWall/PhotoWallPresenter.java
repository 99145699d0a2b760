/*
 * Loads the photo wall from the server and pushes it into the view. getPhotoWall sets the logos of
 * folders 2 and 3, shows the loading indicator and enqueues an asynchronous Retrofit call; the
 * callback then hides the indicator and branches on the HTTP code. A 200 fills each of the three
 * folders from its own response list, and a 401 logs the user out and opens LoginActivity. A
 * transport failure shows the empty-wall view. All view access goes through getMvpView(), so the
 * view must still be attached when the callback arrives.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.WallPhotosResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.parse.Parse;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PhotoWallPresenter<V extends PhotoWallMvpView> extends BasePresenter<V>
                implements PhotoWallMvpPresenter<V>{

    @Override
    public void setupPhotoWall() {

    }
    public void getPhotoWall(){
        // Only folders 2 and 3 get a logo here; folder 1's logo is not set by this method.
        getMvpView().getPhotoFolder2().getLogo().setImageResource(R.drawable.big822);
        getMvpView().getPhotoFolder3().getLogo().setImageResource(R.drawable.big616);
        // Shown before enqueueing so the indicator covers the whole request; onResponse and
        // onFailure both hide it.
        getMvpView().showLoading();
        // enqueue returns at once and the callbacks run later. Under Retrofit's Android default
        // they run on the main thread, which is why they can touch views directly.
        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getPhotoWalls().enqueue(new Callback<WallPhotosResponce>() {
            @Override
            public void onResponse(Call<WallPhotosResponce> call, Response<WallPhotosResponce> response) {

                // Hidden before any branch, so every status code ends with the indicator gone,
                // including codes that no branch handles.
                getMvpView().hideLoading();

                // Only an exact 200 counts as success. Any other code except 401 falls through
                // both branches and leaves the tiles and the empty-wall view unchanged.
                if(response.code()==200){

                    // An empty list hides the whole tile with GONE, removing it from layout; a
                    // non-empty list sets the tile VISIBLE explicitly.
                    if(response.body().getFabhouse507().size()!=0){
                        getMvpView().getPhotoFolder1().setVisibility(View.VISIBLE);

                        if(response.body().getFabhouse507().size()>0){
                            // Each slot loads the base URL joined to the item's image path, shows
                            // the placeholder until the download completes, and caches both the
                            // source and the resized image on disk (DiskCacheStrategy.ALL).
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse507().get(0).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder1().getImage1());
                        }else{
                            getMvpView().getPhotoFolder1().getImage1().setVisibility(View.INVISIBLE);
                        }

                        // Slots fill in order from the head of the list, and at most three items
                        // are shown. For example, a list of two loads image1 and image2 and sets
                        // image3 INVISIBLE, which keeps its space so the tile keeps its shape;
                        // items past index 2 are ignored.
                        if(response.body().getFabhouse507().size()>1){
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse507().get(1).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder1().getImage2());
                        }else{
                            getMvpView().getPhotoFolder1().getImage2().setVisibility(View.INVISIBLE);
                        }

                        if(response.body().getFabhouse507().size()>2) {
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            + response.body().getFabhouse507().get(2).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder1().getImage3());
                        }else{
                            getMvpView().getPhotoFolder1().getImage3().setVisibility(View.INVISIBLE);
                        }

                    }else{
                        getMvpView().getPhotoFolder1().setVisibility(View.GONE);
                    }

                    // Same rules as folder 1, applied to the 822 list and photoFolder2.
                    if(response.body().getFabhouse822().size()!=0){
                        getMvpView().getPhotoFolder2().setVisibility(View.VISIBLE);

                        if(response.body().getFabhouse822().size()>0){
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse822().get(0).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder2().getImage1());
                        }else{
                            getMvpView().getPhotoFolder2().getImage1().setVisibility(View.INVISIBLE);
                        }

                        if(response.body().getFabhouse822().size()>1){
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse822().get(1).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder2().getImage2());
                        }else{
                            getMvpView().getPhotoFolder2().getImage2().setVisibility(View.INVISIBLE);
                        }

                        if(response.body().getFabhouse822().size()>2) {
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            + response.body().getFabhouse822().get(2).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder2().getImage3());
                        }else{
                            getMvpView().getPhotoFolder2().getImage3().setVisibility(View.INVISIBLE);
                        }

                    }else{
                        getMvpView().getPhotoFolder2().setVisibility(View.GONE);
                    }

                    // Same rules again for the 616 list and photoFolder3.
                    if(response.body().getFabhouse616().size()!=0){
                        getMvpView().getPhotoFolder3().setVisibility(View.VISIBLE);

                        if(response.body().getFabhouse616().size()>0){
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse616().get(0).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder3().getImage1());
                        }else{
                            getMvpView().getPhotoFolder3().getImage1().setVisibility(View.INVISIBLE);
                        }

                        if(response.body().getFabhouse616().size()>1){
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            +response.body().getFabhouse616().get(1).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder3().getImage2());
                        }else{
                            getMvpView().getPhotoFolder3().getImage2().setVisibility(View.INVISIBLE);
                        }

                        if(response.body().getFabhouse616().size()>2) {
                            GlideApp
                                    .with(getMvpView().getContext())
                                    .load(AppConstants.getBaseURL()
                                            + response.body().getFabhouse616().get(2).getImage())
                                    .placeholder(R.drawable.placeholder_img)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getPhotoFolder3().getImage3());
                        }else{
                            getMvpView().getPhotoFolder3().getImage3().setVisibility(View.INVISIBLE);
                        }

                    }else{
                        getMvpView().getPhotoFolder3().setVisibility(View.GONE);
                    }

                    // The empty-wall view is shown only when all three lists are empty; by that
                    // point every tile has already been set GONE.
                    if(response.body().getFabhouse507().size()==0 &&
                            response.body().getFabhouse822().size()==0 &&
                               response.body().getFabhouse616().size()==0){
                        getMvpView().getNo_wall_view().setVisibility(View.VISIBLE);
                    }

                }else if(response.code()==401){

                    // A 401 logs the user out. Push registration is dropped only if one exists,
                    // and the shared user record is marked offline and saved in the background
                    // without waiting. Stored preferences are then cleared through disconncet.
                    if (Pushy.isRegistered(Parse.getApplicationContext()))
                        Pushy.unregister(Parse.getApplicationContext());

                    FabHouseApp.currentUser.put("onLine",false);
                    FabHouseApp.currentUser.saveInBackground();

                    AppPreferencesHelper.disconncet();

                    // The login screen is started from the view's context, and that context is
                    // then finished. It must be an Activity, or the cast throws
                    // ClassCastException. Because the screen is finished, back does not return
                    // here.
                    Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                    getMvpView().getContext().startActivity(intent);
                    ((Activity)getMvpView().getContext()).finish();
                }
            }

            @Override
            public void onFailure(Call<WallPhotosResponce> call, Throwable t) {
                // Covers network errors and failures to parse the body. The wall is treated as
                // empty, the indicator is hidden and only the exception message is logged.
                getMvpView().getNo_wall_view().setVisibility(View.VISIBLE);
                getMvpView().hideLoading();
                Timber.e(t.getMessage());
            }
        });
    }

}
