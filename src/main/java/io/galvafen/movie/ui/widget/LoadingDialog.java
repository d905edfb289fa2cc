/*
 * Loading dialog whose content comes from an inflated binding and whose window width is supplied
 * by the context it was built with. beforeInitView sets that content; initView sets the width and
 * applies the window animation style.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import io.galvafen.library.ui.dialog.BaseDialog;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.DialogLoadingBinding;

public class LoadingDialog extends BaseDialog {

    private DialogLoadingBinding binding;
    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void beforeInitView() {
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The constructor's context is cast here, so a context that does not implement
        // iLoadingDialog throws ClassCastException.
        iLoadingDialog getWindowSize = (iLoadingDialog) context;
        int width = getWindowSize.getWindowSize();
        lp.width = width;
        getWindow().setWindowAnimations(R.style.loadingShow);
        getWindow().setAttributes(lp);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Implemented by the host context to give the dialog's width in pixels, which is applied to
     * the window.
     */
    public interface iLoadingDialog {
        //得到屏幕宽度
        int getWindowSize();
    }
}
