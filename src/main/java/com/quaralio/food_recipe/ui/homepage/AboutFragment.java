/*
 * Shows a static about screen whose body text and two button labels come from string resources,
 * each passed through KhUniRender.getUnicodeReplace and then parsed as HTML. After the view is
 * created, initialView binds the views and registers the fragment as their click listener, and
 * setContentView fills in the text. A tap on either button is handed to a static helper on
 * MainActivity, built from the host activity's package name, to either rate or share the app.
 */
package com.quaralio.food_recipe.ui.homepage;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.widgetview.KhUniRender;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {

    private TextView tvContent;

    /**
     * Bound in initialView; both buttons share this fragment as their click listener, and onClick
     * tells them apart by view id.
     */
    private Button btnShare, btnRating;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialView must run first, because setContentView writes into the fields that
        // initialView assigns and would hit null fields otherwise.
        initialView(view);
        setContentView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is kept across configuration changes, so onCreate and onDestroy are
        // not called again for a rotation; the view is still rebuilt each time.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initialView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        btnShare = (Button) view.findViewById(R.id.btnShare);
        btnRating = (Button) view.findViewById(R.id.btnRating);

        btnShare.setOnClickListener(this);
        btnRating.setOnClickListener(this);
    }

    private void setContentView() {
        // Html.fromHtml lets the string resources carry simple markup, which is rendered as styled
        // text instead of shown as raw tags.
        tvContent.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.about_content))));
        btnShare.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.title_share))));
        btnRating.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.orRatingFiveStars))));
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and is ignored.
        switch (v.getId()) {
            case R.id.btnRating:
                MainActivity.openRating(getActivity().getPackageName(),getActivity());
                break;
            case R.id.btnShare:
                // The shared target is the store listing address plus the package name, and the
                // message title is the app name and the share title joined by "/".
                MainActivity.share_app("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName(),getActivity(),getString(R.string.app_name) + "/" + getString(R.string.title_share));
                break;
        }
    }
}
