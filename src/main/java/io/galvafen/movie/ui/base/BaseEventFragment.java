/*
 * Base fragment that adds itself to the shared NightModeManager once its activity is created and
 * removes itself on destroy, so a subclass only overrides onEvent to get night-mode updates.
 */
package io.galvafen.movie.ui.base;

import android.os.Bundle;

import io.galvafen.library.ui.fragment.BaseFragment;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.observer.NightModeObserver;

/**
 * Function: 基础EventFragment
 * <p>
 * 更新夜间模式事件：
 * <ul>
 * <li>仅夜间模式需要实现{@link BaseEventFragment#onEvent(NightModeManager)}</li>
 * <li>在{@link #onActivityCreated(Bundle)}添加自身到观察者列表</li>
 * <li>在{@link #onDestroy()}从观察者列表{@link NightModeManager#removeObserver(io.galvafen.movie.observer.ObserverBase)}移除</li>
 * </ul>
 */
public abstract class BaseEventFragment extends BaseFragment implements NightModeObserver<NightModeManager>{
    @Override
    public void onEvent(NightModeManager manager) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NightModeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the singleton's observer list from still
        // holding this fragment once it is torn down.
        NightModeManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

}
