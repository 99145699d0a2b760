/*
 * A compound view that inflates a circular image next to a name label inside a ConstraintLayout.
 * Every constructor calls initView, so both child views are looked up before any setter can run.
 * Callers set the image from a resource ID and the name from a string.
 */
package com.lanlenex.fabhouse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomChip extends ConstraintLayout {

    CircleImageView imageCIV;
    TextView nameTv;
    private Context mContext;
    public CustomChip(Context context) {
        super(context);
        initView(context);
    }

    public CustomChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs ,defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children here, which is why
     * findViewById can find them right after.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.custom_chip_layout , this );
        this.mContext = context;
        imageCIV = findViewById(R.id.imageCIV);
        nameTv = findViewById(R.id.nameTV);
    }

    public void setImageCIV(int res){
        imageCIV.setImageResource(res);
    }

    public void setNameTv(String name){
        nameTv.setText(name);
    }

    public CircleImageView getImageCIV() {
        return imageCIV;
    }

    /**
     * Returns the label's current text as a String rather than the TextView itself.
     */
    public String getNameTv() {
        return nameTv.getText().toString();
    }
}
