/*
 * Stand-in: the listener of the draggable panel's DraggableView as this app's VideoDialog uses it
 * (a variant of com.github.pedrovgs:draggablepanel that tells while a horizontal drag of the
 * minimized view would close it). The served draggablepanel 1.9 has no such listener.
 */
package com.github.pedrovgs;

public interface DragCloseListener {
    void onDragCanClose(boolean canClose);
}
