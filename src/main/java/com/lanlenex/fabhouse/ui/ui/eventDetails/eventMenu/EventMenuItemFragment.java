package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;

/**
 * Shows the starter, main course and dessert for one menu day, as one tab page.
 */
public class EventMenuItemFragment extends Fragment {
    @BindView(R.id.starterValueTV)
    TextView starterValueTV;
    @BindView(R.id.mainCourceValueTv)
    TextView mainCourceValueTv;
    @BindView(R.id.dessertValueTv)
    TextView dessertValueTv;
    /**
     * Set through setMenu before the view is created; setupView reads all three courses from it.
     * A page that the system made again has none and stays empty, since the menu builds its day
     * pages anew.
     */
    EventDetailsResponce.MenuEntity  menu;

    public void setMenu(EventDetailsResponce.MenuEntity menu) {
        this.menu = menu;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate
                (R.layout.fragment_event_menu_item, container, false);
        ButterKnife.bind(this,view);
        setupView();
        return view;
    }

    /**
     * The courses are filled dessert first, but each goes to its own view, so the order has no
     * effect.
     */
    private void setupView() {
        if (menu == null) return;
        dessertValueTv.setText(menu.getDessert());
        mainCourceValueTv.setText(menu.getMainCourse());
        starterValueTV.setText(menu.getStarter());
    }
}
