package io.galvafen.library.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.core.event.EventHub;

/**
 * The fragments' template. onCreateView inflates getLayoutResourceId() unless a fragment inflates
 * its own binding; once the view exists initView, initListener and initData run, and the fragment
 * receives EventHub events until its view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    private String fragmentTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
        EventHub.register(this);
    }

    @Override
    public void onDestroyView() {
        EventHub.unregister(this);
        super.onDestroyView();
    }

    public void setFragmentTitle(String title) {
        this.fragmentTitle = title;
    }

    public abstract int getLayoutResourceId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();
}
