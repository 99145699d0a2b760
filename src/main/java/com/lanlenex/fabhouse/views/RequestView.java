package com.lanlenex.fabhouse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;

import java.util.ArrayList;
import java.util.List;

/**
 * One carpooling request form: city, state, zip code, direction, day of the event and time. The
 * day list, the matching yyyy-MM-dd values and the radio labels are set by AddRequestActivity.
 */
public class RequestView extends LinearLayout {

    EditText cityTv, stateTv, zipCodeTv;
    RadioButton toFabHouseRb, fromFabHouseRb;
    Spinner dateSp;
    TextView time;
    List<String> listStrDate = new ArrayList<>();

    public RequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Form added from code for one more request of the event; its days and labels are set
     * afterwards, like the form of the layout.
     */
    public RequestView(Context context, EventDetailsResponce event) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.request_view_layout, this);
        cityTv = findViewById(R.id.cityTv);
        stateTv = findViewById(R.id.stateTv);
        zipCodeTv = findViewById(R.id.zipCodeTv);
        toFabHouseRb = findViewById(R.id.toFabHouseRb);
        fromFabHouseRb = findViewById(R.id.fromFabHouseRb);
        dateSp = findViewById(R.id.dateSp);
        time = findViewById(R.id.timeTv);
    }

    /**
     * Labels of the day picker. Submit sets them again before reading the date, so the chosen day
     * is kept.
     */
    public void setDateList(List<String> dateList) {
        int position = dateSp.getSelectedItemPosition();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, dateList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSp.setAdapter(adapter);
        if (position > 0 && position < dateList.size())
            dateSp.setSelection(position);
    }

    /**
     * yyyy-MM-dd value of each label, index for index.
     */
    public void setListStrDate(List<String> listStrDate) {
        this.listStrDate = listStrDate;
    }

    /**
     * Picks the day whose yyyy-MM-dd value is given; an unknown day keeps the current choice.
     */
    public void setDate(String day) {
        int position = listStrDate.indexOf(day);
        if (position >= 0)
            dateSp.setSelection(position);
    }

    /**
     * The chosen day and time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getDate() {
        return listStrDate.get(dateSp.getSelectedItemPosition()) + " " + time.getText() + ":00";
    }

    public void setRadioToText(String text) {
        toFabHouseRb.setText(text);
    }

    public void setRadioFromText(String text) {
        fromFabHouseRb.setText(text);
    }

    public boolean isToFabHouse() {
        return toFabHouseRb.isChecked();
    }

    public String getCity() {
        return cityTv.getText().toString();
    }

    public String getState() {
        return stateTv.getText().toString();
    }

    public String getZipCode() {
        return zipCodeTv.getText().toString();
    }

    public EditText getCityTv() {
        return cityTv;
    }

    public EditText getStateTv() {
        return stateTv;
    }

    public EditText getZipCodeTv() {
        return zipCodeTv;
    }

    public RadioButton getToFabHouseRb() {
        return toFabHouseRb;
    }

    public RadioButton getFromFabHouseRb() {
        return fromFabHouseRb;
    }

    public TextView getTime() {
        return time;
    }
}
