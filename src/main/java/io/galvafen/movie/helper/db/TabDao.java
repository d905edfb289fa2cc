/*
 * Keeps the tab list in the shared Realm as EntryRealm rows built from ConstantsDB.tabTitle and
 * ConstantsDB.type. ensureTabs compares the stored row count with tabTitle's length. When they
 * differ, it rebuilds the rows through initTabs inside a Realm.Transaction. getVisibleTabs and
 * queryTabs read the rows back.
 */
package io.galvafen.movie.helper.db;

import io.galvafen.library.util.Collections;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.bean.ConstantsDB;
import io.galvafen.movie.realm.EntryRealm;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TabDao extends RealmManager {
    private static Logger logger = LoggerFactory.getLogger(TabDao.class);
    private static TabDao instance;

    private TabDao() {
    }

    public static TabDao getInstance() {
        if (instance == null) {
            instance = new TabDao();
        }
        return instance;
    }

    /**
     * Filters on the selected field and passes the result through a() and then a("order").
     */
    public List<EntryRealm> getVisibleTabs(boolean visible) {
        return getRealm()
                .where(EntryRealm.class)
                .a("selected", visible)
                .a()
                .a("order");
    }

    /**
     * Expects a Realm it can create objects in, such as the one passed to execute in ensureTabs.
     * ConstantsDB.type needs at least as many entries as tabTitle.
     */
    public void initTabs(Realm realm) {
        for(int i = 0; i < ConstantsDB.tabTitle.length; ++i) {
            EntryRealm entry = realm.createObject(EntryRealm.class);
            entry.setOrder(i);
            entry.setText(ConstantsDB.tabTitle[i]);
            entry.setSubtitle(ConstantsDB.type[i]);
            // Only the first three tabs start selected; for example, five titles give orders 0 to
            // 4, with 0, 1 and 2 selected.
            if(i < 3) {
                entry.setSelected(true);
            } else {
                entry.setSelected(false);
            }
        }
    }

    /**
     * Any stored count other than tabTitle's length triggers a rebuild: existing rows go to c(),
     * then initTabs recreates them.
     */
    public void ensureTabs() {
        //ensure tabs
        final RealmResults<EntryRealm> tabs = queryTabs();
        // When the counts are equal, the stored rows, including their order and selected flags,
        // are left untouched.
        if (tabs.size() != ConstantsDB.tabTitle.length) {
            getRealm().a(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // tabs was queried before the transaction started and is captured here as a
                    // final local.
                    if(Collections.isNotEmpty(tabs)) {
                        tabs.c();
                    }
                    TabDao.getInstance().initTabs(realm);
                }
            });
        }
    }

    public RealmResults<EntryRealm> queryTabs() {
        return getRealm()
          .where(EntryRealm.class)
          .a();
      }
}
