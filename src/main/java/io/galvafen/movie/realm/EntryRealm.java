/*
 * Holds one entry's text, subtitle, selected flag and order. Named setters forward to the
 * overrides; text and subtitle also have named getters, while order and selected are read only
 * through c() and d().
 */
package io.galvafen.movie.realm;

import io.realm.ab;
import io.realm.v;

/**
 * Description:用于构建选项卡
 */
public class EntryRealm extends v implements ab {

    private String text;
    private String subtitle;
    private boolean selected;
    private int order;

    public String getText() {
        return e();
    }

    public void setOrder(int order) {
        b(order);
    }

    public void setText(String text) {
        c(text);
    }

    /**
     * b is overloaded by argument type: the boolean form sets selected and the int form sets
     * order.
     */
    public void setSelected(boolean selected) {
        b(selected);
    }

    public String getSubtitle() {
        return f();
    }

    public void setSubtitle(String subtitle) {
        d(subtitle);
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public void b(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int c() {
        return order;
    }

    @Override
    public void c(String text) {
        this.text = text;
    }

    @Override
    public void d(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public boolean d() {
        return selected;
    }

    @Override
    public String e() {
        return text;
    }

    @Override
    public String f() {
        return subtitle;
    }
}
