/*
 * Shows a card whose only content is a title: the constructor stores the title in a field, and
 * onCreateView writes it into the title view of the inflated layout.
 */
package com.fennorix.teacher.business.homework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.teacher.R;

/**
 * Description: 简单单页卡fragment
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    private String cardTitle;

    public SimpleCardFragment() {
    }

    /**
     * The title is kept only in this field, not in the argument bundle. With the empty constructor
     * it stays null, and the card shows no text.
     */
    public SimpleCardFragment(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_simple_card, null);
        TextView tv = (TextView) v.findViewById( R.id.card_title_tv );
        tv.setText( cardTitle );
        return v;
    }
}
