/*
 * Displays a doctor's introduction text. The text comes either from the "intro" argument read in
 * initDate or from a later setIntro call, and initView puts whichever is current into the synopsis
 * text view.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.os.Bundle;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;

public class SynopsisFragment extends BaseFragment {

    /**
     * Argument key for the introduction text that initDate reads.
     */
    public static final String INTRO = "intro";
    private String intro;
    private TextView mAlignTextView;

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            intro = bundle.getString(INTRO);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_synopsis);
        mAlignTextView = mContentView.findViewById(R.id.synopsis_text);
        // This shows whatever intro holds at this point, whether it came from the arguments or
        // from an earlier setIntro call.
        mAlignTextView.setText(intro);
    }

    /**
     * Calls made before initView has found the text view are kept and shown by initView.
     */
    public void setIntro(String intro){
        this.intro = intro;
        if(mAlignTextView == null){
            return;
        }
        mAlignTextView.setText(intro);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
