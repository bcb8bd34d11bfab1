/*
 * Drives the doctor's duty panel: a start button switches into the in-order state, and a tap on
 * the background switches back. getView inflates the layout and must run before anything else
 * touches the views. bindDate prepares the rotation animation, and loadDate posts the current
 * status. Each tap sets status, posts it through changeStatus, and swaps the two layouts with
 * showEnd, which also stores the flag through SPUtils and starts or stops the spinning icon.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.util.SPUtils;

import org.json.JSONObject;

public class DoctorIdentity implements BaseIdentity<Object>, View.OnClickListener {

    private Activity mContext;
    private boolean isOrder = false;
    /**
     * Diagnose status sent to the server. It is 1 after the start tap, and 3 after the background
     * tap and by default.
     */
    private int status = 3;
    /**
     * Status to restore if the pending post fails. -1 means no tap is waiting, as after loadDate
     * or once a post has been sent.
     */
    private int previousStatus = -1;
    private LinearLayout mStart,mEnd;
    private LinearLayout mStartTreatment;
    private ImageView mIvStart,mEndTreatment;

    public DoctorIdentity(Activity mContext) {
        this.mContext = mContext;

    }

    @Override
    public View getView(LayoutInflater from) {
        View view = from.inflate(R.layout.identity_doctor_layout,null);
        mStart = view.findViewById(R.id.identity_start_treatment_layout);
        mEnd = view.findViewById(R.id.identity_in_the_order_layout);
        mStartTreatment = view.findViewById(R.id.identity_start_treatment);
        mEndTreatment = view.findViewById(R.id.identity_bg);
        mIvStart = view.findViewById(R.id.identity_start);
        mStartTreatment.setOnClickListener(this);
        mEndTreatment.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindDate(Activity activity, Object o) {
        initAnimation(activity);

    }

    @Override
    public void loadDate(Context context) {
        changeStatus();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private Animation operatingAnim;


    private void initAnimation(Context context) {
        // The animation is loaded once and reused; the linear interpolator keeps the rotation
        // speed constant.
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(context, R.drawable.doctor_rotate_animotion);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
    }

    private void startAnimation() {
        // If bindDate has not run yet, there is no animation and the icon stays still.
        if (operatingAnim != null) {
            mIvStart.startAnimation(operatingAnim);
        }
    }

    private void stopAnimation() {
        mIvStart.clearAnimation();
    }

    @Override
    public DoctorEnum getType() {
        return DoctorEnum.DOCTOR_ENUM;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.identity_start_treatment:
                previousStatus = status;
                status = 1;
                changeStatus();
                showEnd(true);
                break;

            case R.id.identity_bg:
                previousStatus = status;
                status = 3;
                changeStatus();
                showEnd(false);
                break;

        }
    }

    /**
     * When isOrder is true, shows the order layout and spins the icon; otherwise shows the start
     * layout with the icon stopped. The flag is stored every time, so the saved value matches what
     * is shown.
     */
    public void showEnd(boolean isOrder) {
        mStart.setVisibility(isOrder ? View.GONE : View.VISIBLE);
        mEnd.setVisibility(isOrder ? View.VISIBLE : View.GONE);
        if (isOrder) {
            SPUtils.putIsOrder(mContext,true);
            startAnimation();
        } else {
            SPUtils.putIsOrder(mContext,false);
            stopAnimation();
        }
    }

    /**
     * Posts the status to the server. The reply is ignored; a failure after a tap restores the previous state.
     */
    private void changeStatus() {
        // The sent value and its rollback target are captured now, and previousStatus is reset, so
        // a later post from loadDate has no rollback. For example, starting from 3, a start tap
        // captures previous 3 and sent 1.
        final int sent = status;
        final int previous = previousStatus;
        previousStatus = -1;
        CallHttpManager.getInstance(mContext).postData(mContext, "changeDiagnose", JsonUtils.parseChangeStatus(status + "", 1), new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // Posts not caused by a tap have nothing to restore.
                if (previous == -1) {
                    return;
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only if no newer tap has changed status since this post. In
                        // the example above, a background tap in between sets status to 3, which
                        // differs from the sent 1, so the newer choice stands.
                        if (status == sent) {
                            status = previous;
                            showEnd(previous == 1);
                        }
                    }
                });
            }
        });
    }

}
