/*
 * Builds a title bar with a left target, a right target and a center text. Each target can be an
 * image or a text. All display state lives in a Builder object that is handed to an inflated
 * data-binding layout. Every public setter changes that shared Builder and then passes it to the
 * binding again. Clicks on either left target run the Builder's left listener or, when none is
 * set, hide the keyboard and finish the host Activity. Right clicks only reach a listener. Views
 * come either from XML inflation with a default Builder or from Builder.build().
 */
package io.galvafen.movie.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Systems;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.TitleBarBinder;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    private Logger logger = LoggerFactory.getLogger(TitleBarView.class);

    private TitleBarBinder mBinding;
    /**
     * Shared with the binding; the click handlers read its listener fields directly.
     */
    private Builder mBuilder;

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_title_bar,
                this, true);
        // The default Builder shows the back icon on the left, no right icon, empty texts and the
        // primary color as background.
        mBuilder = new Builder(context);

        mBinding.setBuilder(mBuilder);
        initListener();
    }


    /**
     * Keeps the passed builder by reference, so the caller's builder and this view share one state
     * object.
     */
    public TitleBarView(Context context, TitleBarView.Builder builder) {
        super(context);
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_title_bar,
                this, true);
        mBuilder = builder;

        mBinding.setBuilder(mBuilder);

        initListener();
    }


    public TitleBarView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so XML inflation gets the default Builder.
        this(context, attrs, 0);
    }

    private void initListener() {
        mBinding.ibLeft.setOnClickListener(this);
        mBinding.ibRight.setOnClickListener(this);
        mBinding.tvLeft.setOnClickListener(this);
        mBinding.tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The image and text on each side share one handler; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.ib_left:
                onClickLeft();
                break;
            case R.id.tv_left:
                onClickLeft();
                break;
            case R.id.ib_right:
                onClickRight();
                break;
            case R.id.tv_right:
                onClickRight();
                break;
        }
    }

    public TitleBarBinder getBinding() {
        return mBinding;
    }

    /**
     * A left listener replaces the default back behaviour entirely.
     */
    private void onClickLeft() {
        if (mBuilder.onClickLeftListener != null) {
            mBuilder.onClickLeftListener.click();
        } else {
            // Reached only without a left listener; getContext() must then be an Activity for the
            // cast below.
            Systems.hideKeyboard(getContext());
            ((Activity) getContext()).finish();
        }
    }

    /**
     * With no right listener a right click is silently ignored.
     */
    private void onClickRight() {
        if (mBuilder.onClickRightListener != null) {
            mBuilder.onClickRightListener.click();
        }
    }

    /**
     * Loads the drawable through the view's own resources; rightIcon also sets the right icon flag
     * to true.
     */
    public void setRightIcon(int res) {
        setRightIconVisible(true);
        mBuilder.rightIcon(getContext().getResources().getDrawable(res));
        mBinding.setBuilder(mBuilder);
    }

    public void setRightIcon(Drawable drawable) {
        setRightIconVisible(true);
        mBuilder.rightIcon(drawable);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * leftIcon turns the left icon flag back on, undoing a previous setLeftText.
     */
    public void setLeftIcon(Drawable drawable) {
        setLeftIconVisible(true);
        mBuilder.leftIcon(drawable);
        mBinding.setBuilder(mBuilder);
    }

    public void setRightIconVisible(boolean isVisible) {
        mBuilder.isEnableIconRight(isVisible);
        mBinding.setBuilder(mBuilder);
    }

    public void setLeftIconVisible(boolean isVisible) {
        mBuilder.isEnableIconLeft(isVisible);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * Values that Strings.isNotEmpty rejects are stored as an empty string. textLeft also clears
     * the left icon flag, so setLeftText(null) leaves textLeft as "" and the icon hidden.
     */
    public void setLeftText(String value) {
        mBuilder.textLeft(!Strings.isNotEmpty(value) ? "" : value);
        mBinding.setBuilder(mBuilder);
    }

    public void setCenterText(String value) {
        mBuilder.textCenter(!Strings.isNotEmpty(value) ? "" : value);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * Like setLeftText, this clears the right icon flag even when the stored text is empty.
     */
    public void setRightText(String value) {
        mBuilder.textRight(!Strings.isNotEmpty(value) ? "" : value);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * ==================================================
     * <p/>
     * 方法名称：setRightClickListener
     * <p/>
     * 功能描述：右边按钮事件
     * <p/>
     * ===================================================
     */
    public void setRightClickListener(OnClickRightListener mRightListener) {
        // Stored on the Builder and read at click time, so it can be swapped at any moment.
        mBuilder.onClickRight(mRightListener);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * ==================================================
     * <p/>
     * 方法名称：setLeftClickListener
     * <p/>
     * 功能描述：左边按钮事件
     * <p/>
     * ===================================================
     */
    public void setLeftClickListener(OnClickLeftListener mLeftListener) {
        mBuilder.onClickLeft(mLeftListener);
        mBinding.setBuilder(mBuilder);
    }

    /**
     * Holds every displayed value and both listeners. On each side the icon and the text are
     * chosen by one flag, and the last call of leftIcon/textLeft (or rightIcon/textRight) wins.
     */
    public static class Builder {
        protected OnClickRightListener onClickRightListener;
        protected OnClickLeftListener onClickLeftListener;

        protected Drawable leftIcon, rightIcon;
        protected boolean isEnableIconLeft, isEnableIconRight;

        protected String textCenter, textLeft, textRight;
        protected ColorStateList bgColor;
        protected Context context;

        /**
         * The default drawable and color come from AppContext.me() rather than the passed context;
         * the context is kept only for build().
         */
        public Builder(Context context) {
            this.context = context;
            this.leftIcon = AppContext.me().getResources().getDrawable(R.drawable.ic_back);
            this.isEnableIconLeft = true;
            this.isEnableIconRight = false;

            this.textCenter = "";
            this.textLeft = "";
            this.textRight = "";
            this.bgColor = ColorStateList.valueOf(AppContext.me().getResources().getColor(R.color.colorPrimary));
        }

        /**
         * 设置背景颜色
         */
        public void setBgColor(ColorStateList bgColor) {
            this.bgColor = bgColor;
        }


        public TitleBarView.Builder textCenter(String text) {
            textCenter = text;
            return this;
        }

        /**
         * Clears isEnableIconLeft, so text replaces the icon until leftIcon or
         * isEnableIconLeft(true) is called.
         */
        public TitleBarView.Builder textLeft(String textLeft) {
            this.textLeft = textLeft;
            this.isEnableIconLeft = false;
            return this;
        }

        public TitleBarView.Builder textRight(String textRight) {
            this.textRight = textRight;
            this.isEnableIconRight = false;
            return this;
        }


        /**
         * Only flips the flag; the stored rightIcon drawable stays and may be null.
         */
        public TitleBarView.Builder isEnableIconRight(boolean isEnableIconRight) {
            this.isEnableIconRight = isEnableIconRight;
            return this;
        }

        public TitleBarView.Builder isEnableIconLeft(boolean isEnableIconLeft) {
            this.isEnableIconLeft = isEnableIconLeft;
            return this;
        }

        public TitleBarView.Builder leftIcon(Drawable leftIcon) {
            this.leftIcon = leftIcon;
            this.isEnableIconLeft = true;
            return this;
        }

        /**
         * Sets the flag to true, so a chained rightIcon after textRight shows the icon.
         */
        public TitleBarView.Builder rightIcon(Drawable rightIcon) {
            this.rightIcon = rightIcon;
            this.isEnableIconRight = true;
            return this;
        }

        public TitleBarView.Builder bgColor(ColorStateList bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public TitleBarView.Builder onClickRight(OnClickRightListener onClickRightListener) {
            this.onClickRightListener = onClickRightListener;
            return this;
        }

        public TitleBarView.Builder onClickLeft(OnClickLeftListener onClickLeftListener) {
            this.onClickLeftListener = onClickLeftListener;
            return this;
        }

        /****************** Getters *****************/

        public boolean isEnableIconLeft() {
            return isEnableIconLeft;
        }

        public boolean isEnableIconRight() {
            return isEnableIconRight;
        }

        public Drawable getLeftIcon() {
            return leftIcon;
        }

        public Drawable getRightIcon() {
            return rightIcon;
        }

        public String getTextCenter() {
            return textCenter;
        }

        public String getTextLeft() {
            return textLeft;
        }

        public String getTextRight() {
            return textRight;
        }

        public ColorStateList getBgColor() {
            return bgColor;
        }

        /**
         * The new view keeps this builder, so later changes to it through the view's setters are
         * seen by both.
         */
        public TitleBarView build() {
            return new TitleBarView(context, this);
        }
    }

    /**
     * 右侧按钮会触发的接口，点击右侧按钮，回调该接口方法
     */
    public static interface OnClickRightListener {
        void click();
    }

    /**
     * 左侧按钮会触发的接口，点击左侧按钮，回调该接口方法
     */
    public static interface OnClickLeftListener {
        void click();
    }

    /**
     * The check skips a setVisibility call when the dot is already shown.
     */
    public void showRightRedPoint() {
        if (mBinding.ivRightRedPoint.getVisibility() != View.VISIBLE) {
            mBinding.ivRightRedPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightRedPoint() {
        if (mBinding.ivRightRedPoint.getVisibility() != View.GONE) {
            mBinding.ivRightRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Does not pass the new builder to the binding. It becomes visible only after the next setter
     * call, although clicks use it immediately.
     */
    public void setmBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
    }
}
