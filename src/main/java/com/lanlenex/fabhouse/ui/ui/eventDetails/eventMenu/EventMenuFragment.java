package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.MyViewPageAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.util.List;

public class EventMenuFragment extends Fragment {

    @BindView(R.id.viewpagePastEvent)
    ViewPager viewpagePastEvent;
    @BindView(R.id.fabHouseNameTv)
    TextView fabHouseNameTv;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    @BindView(R.id.tabs)
    TabLayout tabs;
    MyViewPageAdapter Adapter;
    List<EventDetailsResponce.MenuEntity> MenuList;

    /**
     * Call this before the fragment's view is created, since setupView reads the list during
     * onCreateView; without it the event's details give the list.
     */
    public void setMenuList(List<EventDetailsResponce.MenuEntity> menuList) {
        MenuList = menuList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate
                (R.layout.fragment_event_menu, container, false);
        ButterKnife.bind(this, view);
        // The header text follows the fab house id: 507 and 616 get their own strings, and any
        // other id, not only 822, gets the 822 text.
        if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));
        } else {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));
        }
        // The header image is set only for ids 507, 822 and 616; for any other id the image from
        // the layout stays.
        if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
            imageFabhouse.setImageResource(R.drawable.fab507_header);
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 822) {
            imageFabhouse.setImageResource(R.drawable.fab822_header);
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
            imageFabhouse.setImageResource(R.drawable.fab616_header);
        }
        setupView();

        return view;
    }


    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        // Back goes through the activity's own back handling, so this works the same as the system
        // back key.
        getActivity().onBackPressed();
    }

    public void setupView() {
        // The tabs take their titles from whatever adapter the pager holds, so they fill in once
        // setAdapter runs below.
        tabs.setupWithViewPager(viewpagePastEvent);


        // The adapter uses this fragment's child manager, so the page fragments go and come back
        // with its view.
        Adapter = new MyViewPageAdapter(getChildFragmentManager());
        // MenuList is set through setMenuList before the view is created, or read from the event's
        // details when the system made the fragment again; each entry becomes one tab page, titled
        // with its date in short form.
        if (MenuList == null)
            MenuList = EventDetailsActivity.eventDetailsResponce.getMenu();
        for (EventDetailsResponce.MenuEntity menuEntity : MenuList) {
            EventMenuItemFragment eventMenuItemFragment = new EventMenuItemFragment();
            eventMenuItemFragment.setMenu(menuEntity);
            Adapter.AddFragmentPage(eventMenuItemFragment, AppUtils.strinToDateShort(menuEntity.getDate()));
        }


        viewpagePastEvent.setAdapter(Adapter);

    }
}
