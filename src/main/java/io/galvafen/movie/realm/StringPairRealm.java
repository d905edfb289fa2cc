/*
 * Holds a first and a second string, read through a() and b(); setFirst and setSecond write them
 * through c() and d().
 */
package io.galvafen.movie.realm;

import io.realm.o;
import io.realm.v;

/**
 * Description:任意两个字符串类
 */
public class StringPairRealm extends v implements o {
    private String first;
    private String second;

    @Override
    public String a() {
        return first;
    }

    public void setFirst(String first){
        c(first);
    }

    @Override
    public String b() {
        return second;
    }

    public void setSecond(String second){
        d(second);
    }

    @Override
    public void c(String first) {
        this.first = first;
    }

    @Override
    public void d(String second) {
        this.second = second;
    }
}
