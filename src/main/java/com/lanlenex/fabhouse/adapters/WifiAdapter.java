/*
 * Lists Wi-Fi entries, showing each one's SSID, id and password in separate sections. A section is
 * hidden when its value is empty, so a row shows only the fields that have content. Every bind
 * sets each section's visibility in both directions, because a recycled holder may still carry the
 * state of another entry.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.MyViewHolder> {

    Context mContext;
    List<FabHouseDetailsResponces.Wifi> wifis;

    public WifiAdapter(Context mContext, List<FabHouseDetailsResponces.Wifi> wifis) {
        this.mContext = mContext;
        this.wifis = wifis;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FabHouseDetailsResponces.Wifi wifi = wifis.get(position);

        // An empty SSID hides its section. Otherwise the section is made visible again, since a
        // recycled row may have hidden it.
        if (!wifi.getSsid().equals("")) {
            holder.ssidView.setVisibility(View.VISIBLE);
            holder.ssidTv.setText(wifi.getSsid());
        } else holder.ssidView.setVisibility(View.GONE);

        // A null id hides the row like an empty one.
        if (wifi.getId() != null && !wifi.getId().equals("")) {
            holder.idView.setVisibility(View.VISIBLE);
            holder.idTv.setText(wifi.getId());
        } else holder.idView.setVisibility(View.GONE);

        // The password is shown as plain text in its TextView whenever it is not empty.
        if (!wifi.getPassword().equals("")) {
            holder.passwordView.setVisibility(View.VISIBLE);
            holder.passwordTv.setText(wifi.getPassword());
        } else holder.passwordView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return wifis.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView ssidTv, idTv, passwordTv;
        /**
         * These containers are what gets shown or hidden; the TextViews inside them hold the
         * values.
         */
        ConstraintLayout passwordView, idView, ssidView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ssidTv = itemView.findViewById(R.id.ssidTv);
            idTv = itemView.findViewById(R.id.idTv);
            passwordTv =  itemView.findViewById(R.id.passwordTv);
            passwordView = itemView.findViewById(R.id.passwordView);
            idView = itemView.findViewById(R.id.idView);
            ssidView = itemView.findViewById(R.id.ssidView);
        }
    }
}
