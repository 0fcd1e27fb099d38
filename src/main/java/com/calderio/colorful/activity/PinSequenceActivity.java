/*
 * Lets the user choose an order for the three colors R, G and B on a 3x3 grid of image buttons,
 * then sends that order over Bluetooth. A grid row is a color and a grid column is a sequence
 * position. Two static arrays hold the shared state: diplayButtonMap keeps each button's state and
 * rgbTypeInColumn keeps the color chosen for each position. checkDisplayPinIdAndModifyImage
 * updates both on every grid click, and three redraw methods then refresh the buttons, the send
 * button and the preview strip. Pressing the send button transmits the sequence, and releasing it
 * schedules the activity to close.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.BluetoothUtil;

public class PinSequenceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView ivBack;
    private ImageView ivSendCommand;
    private LinearLayout llCon;

    /**
     * Resource ids of the grid buttons, indexed [color row][position column]; the row index is the
     * value stored in rgbTypeInColumn.
     */
    private static final int[][] diplayButtonIdMap = {
            {R.id.id_iv_pin_r00, R.id.id_iv_pin_r01, R.id.id_iv_pin_r02},
            {R.id.id_iv_pin_r10, R.id.id_iv_pin_r11, R.id.id_iv_pin_r12},
            {R.id.id_iv_pin_r20, R.id.id_iv_pin_r21, R.id.id_iv_pin_r22}};

    /**
     * Button states; each value is also the column index into a row of displayButtonImageIdMap, so
     * their order must match that table.
     */
    private static final int BUTTON_TYPE_DOWN = 0;
    private static final int BUTTON_TYPE_UP = 1;
    private static final int BUTTON_TYPE_INVALID = 2;

    private static final int R_TYPE = 0;
    private static final int G_TYPE = 1;
    private static final int B_TYPE = 2;


    private static final int[][] displayButtonImageIdMap = {
            {
                    R.drawable.ic_pin_r_down,
                    R.drawable.ic_pin_r_up,
                    R.drawable.ic_pin_r_invalid},

            {R.drawable.ic_pin_g_down,
                    R.drawable.ic_pin_g_up,
                    R.drawable.ic_pin_g_invalid},

            {R.drawable.ic_pin_b_down,
                    R.drawable.ic_pin_b_up,
                    R.drawable.ic_pin_b_invalid}
    };

    /**
     * Preview images indexed by color 0..2; index 3 is shown for a position with no color chosen.
     */
    private static final int[] displayPinImageId = {
            R.drawable.ic_pin_sequence_pr,
            R.drawable.ic_pin_sequence_pg,
            R.drawable.ic_pin_sequence_pb,
            R.drawable.ic_pin_sequence_pn
    };


    private static final int DISPLAY_BUTTON_NUMBER = 3;


    /**
     * Chosen color row for each sequence position, or -1 when unset. Because it is static, it and
     * diplayButtonMap keep their values across instances of the activity in the same process.
     */
    private static final int[] rgbTypeInColumn = {-1, -1, -1};

    private final ImageView[][] diplayButtonImageViewMap = new ImageView[DISPLAY_BUTTON_NUMBER][DISPLAY_BUTTON_NUMBER];
    private final ImageView[] diplayPinSequenceImageView = new ImageView[DISPLAY_BUTTON_NUMBER];

    /**
     * Start state: only the first position can be picked, and later positions stay INVALID until
     * the position before them is chosen.
     */
    private static final int[][] diplayButtonMap = {
            {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID},
            {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID},
            {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID}
    };

    private static final int EXIT_MESSAGE_ID = 100;
    /**
     * Closes the activity when the delayed exit message posted from onTouch arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == EXIT_MESSAGE_ID) {
                finish();
            }
        }
    };


    /**
     * Returns false when id is not a grid button and true otherwise, including clicks on INVALID
     * buttons, which change nothing. Example from the start state: tapping row 1, column 0 sets
     * rgbTypeInColumn to [1,-1,-1] and makes rows 0 and 2 of column 1 UP. Row 1 of column 1 and
     * all of column 2 stay INVALID.
     */
    private boolean checkDisplayPinIdAndModifyImage(int id) {

        for (int i = 0; i < diplayButtonIdMap.length; i++) {

            for (int j = 0; j < diplayButtonIdMap[i].length; j++) {

                if (diplayButtonIdMap[i][j] == id) {

                    if (diplayButtonMap[i][j] == BUTTON_TYPE_DOWN) {

                        // Tapping a selected button deselects it, which also makes every following
                        // position INVALID.
                        rgbTypeInColumn[j] = -1;
                        diplayButtonMap[i][j] = BUTTON_TYPE_UP;
                    } else if (diplayButtonMap[i][j] == BUTTON_TYPE_UP) {
                        rgbTypeInColumn[j] = i;
                        diplayButtonMap[i][j] = BUTTON_TYPE_DOWN;

                        // Only one color per column may be down, so the earlier choice in this
                        // column is released.
                        for (int k = 0; k < diplayButtonIdMap.length; k++) {

                            if (k != i) {

                                if (diplayButtonMap[k][j] == BUTTON_TYPE_DOWN) {
                                    diplayButtonMap[k][j] = BUTTON_TYPE_UP;
                                }
                            }
                        }
                    } else {
                        return true;
                    }

                    // Choices after the changed position are cleared, since they could now repeat
                    // a color or follow an empty slot.
                    for (int k = j + 1; k < rgbTypeInColumn.length; k++) {

                        rgbTypeInColumn[k] = -1;
                    }

                    for (int k = 0; k < diplayButtonIdMap.length; k++) {

                        for (int m = j + 1; m < diplayButtonIdMap[k].length; m++) {

                            // Since the later slots were just cleared, only column j+1 can open,
                            // and it leaves out colors already used. Columns after it see a -1
                            // before them and stay INVALID.
                            if (rgbTypeInColumn[m - 1] == -1 || isRGBTypeInColumn(k)) {

                                diplayButtonMap[k][m] = BUTTON_TYPE_INVALID;
                            } else {
                                diplayButtonMap[k][m] = BUTTON_TYPE_UP;
                            }
                        }
                    }

                    setDisplayButtonImage();
                    setRGBSendCommandImage();
                    setPinSequenceRGBDisplay();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断是否设置了R/G/B的序列
     */
    private boolean isAllRGBSet() {

        for (int i = 0; i < rgbTypeInColumn.length; i++) {

            if (rgbTypeInColumn[i] == -1) {

                return false;
            }
        }

        return true;
    }

    /**
     * 判断rgbTypeInColumn中是否存在参数rgbType
     */
    private boolean isRGBTypeInColumn(int rgbType) {

        for (int i = 0; i < rgbTypeInColumn.length; i++) {

            if (rgbTypeInColumn[i] == rgbType) {

                return true;
            }
        }

        return false;
    }


    private void setDisplayButtonImage() {

        for (int i = 0; i < diplayButtonIdMap.length; i++) {

            for (int j = 0; j < diplayButtonIdMap[i].length; j++) {

                // The image is picked by color row and current state.
                diplayButtonImageViewMap[i][j].setImageResource(displayButtonImageIdMap[i][diplayButtonMap[i][j]]);
            }
        }
    }

    private void setPinSequenceRGBDisplay() {

        for (int i = 0; i < rgbTypeInColumn.length; i++) {

            int type = rgbTypeInColumn[i];

            if (type == -1) {

                // -1 cannot index the table, so unset positions use the fourth image.
                diplayPinSequenceImageView[i].setImageResource(displayPinImageId[3]);
            } else {
                diplayPinSequenceImageView[i].setImageResource(displayPinImageId[type]);
            }
        }
    }


    private void setRGBSendCommandImage() {

        // The send button looks enabled only when all three positions are set.
        if (isAllRGBSet()) {
            ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_up);
        } else {
            ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_invalid);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Back cancels any pending delayed exit before finishing, so that message is not delivered
        // later.
        if (id == R.id.id_iv_back) {

            handler.removeMessages(EXIT_MESSAGE_ID);
            finish();

            return;
        }

        // Any other click is treated as a possible grid button; the boolean result is not needed
        // here.
        checkDisplayPinIdAndModifyImage(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_sequence);

        // Views must be found before the three redraw calls below, because those calls dereference
        // them.
        ivBack = findViewById(R.id.id_iv_back);
        llCon = findViewById(R.id.id_ll_con);
        ivBack.setOnClickListener(this);
        ivSendCommand = findViewById(R.id.id_iv_pin_sequence_send);
        ivSendCommand.setOnTouchListener(this);

        diplayPinSequenceImageView[0] = findViewById(R.id.id_iv_pin_sequence_display_r);
        diplayPinSequenceImageView[1] = findViewById(R.id.id_iv_pin_sequence_display_g);
        diplayPinSequenceImageView[2] = findViewById(R.id.id_iv_pin_sequence_display_b);

        for (int i = 0; i < diplayButtonIdMap.length; i++) {

            for (int j = 0; j < diplayButtonIdMap[i].length; j++) {

                ImageView iv = findViewById(diplayButtonIdMap[i][j]);
                diplayButtonImageViewMap[i][j] = iv;
                iv.setOnClickListener(this);
            }
        }


        setDisplayButtonImage();
        setRGBSendCommandImage();
        setPinSequenceRGBDisplay();

        // 皮肤更换
        switch (CurrentModeBean.getSkin(this)) {
            // A skin value outside 0..3 leaves the layout's own background.
            case 0: llCon.setBackgroundResource(R.drawable.ic_bg);
                    break;
            case 1: llCon.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2: llCon.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3: llCon.setBackgroundResource(R.drawable.ic_boys);
                break;
        }
       
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending delayed exit so that finish is not called on a destroyed activity.
        handler.removeMessages(EXIT_MESSAGE_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Consumes every event on the send button, so it never also acts as a click. It still consumes
     * events while the sequence is incomplete, though it does nothing then. Events on other views
     * return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (view.getId() == R.id.id_iv_pin_sequence_send) {

            if (isAllRGBSet()) {

                int action = motionEvent.getAction();

                if (action == MotionEvent.ACTION_DOWN) {

                    ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_down);

                    // Stored rows 0..2 are sent as 1..3, one value per position, to every address
                    // in the selected connected list; for example, the order G,R,B is sent as
                    // 2,1,3.
                    BluetoothUtil.getInstance().sendPinSequence(this, CommonControl.getInstance().getSelectConnectedAddressList(),
                            rgbTypeInColumn[0] + 1, rgbTypeInColumn[1] + 1, rgbTypeInColumn[2] + 1, true);

                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

                    setRGBSendCommandImage();

                    // Releasing several times within 600 ms schedules only one exit.
                    if (!handler.hasMessages(EXIT_MESSAGE_ID)) {
                        handler.sendEmptyMessageDelayed(EXIT_MESSAGE_ID, 600);
                    }
                }
            }

            return true;
        }

        return false;
    }
}
