/*
 * Stores and queries collected Subject entries as SubjectRealm rows in the shared Realm from
 * RealmManager, through a lazily created single instance. Saves and removals post a
 * CollectChangedEvent on EventHub. The event carries true after a save, and false with the id
 * after a removal. Reads convert stored rows back into Subject objects.
 */
package io.galvafen.movie.helper.db;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.event.CollectChangedEvent;
import io.galvafen.movie.realm.SubjectRealm;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CollectDao extends RealmManager {
    private static Logger logger = LoggerFactory.getLogger(CollectDao.class);
    private static CollectDao instance;

    private CollectDao() {
    }

    public static CollectDao getInstance() {
        if (instance == null) {
            instance = new CollectDao();
        }
        return instance;
    }

    public void saveCollect(Subject subject) {
        if (subject != null) {
            // The new row is created and filled between getRealm().c() and getRealm().d(), with
            // fromSubject copying the subject into it. A null subject is ignored and posts no
            // event.
            getRealm().c();
            SubjectRealm subjectRealm = getRealm().createObject(SubjectRealm.class);
            SubjectRealm.fromSubject(subjectRealm, subject);
            getRealm().d();
            EventHub.post(new CollectChangedEvent(true));
        }
    }

    public void removeCollect(final String id) {
        if (!Strings.isEmpty(id)) {
            RealmQuery<SubjectRealm> query = getRealm()
                    .where(SubjectRealm.class);
            query.a("id", id);
            // results is declared final so the Transaction below can use it. When no row has this
            // id, no transaction runs and no event is posted.
            final RealmResults<SubjectRealm> results = query.a();
            if (!Collections.isEmpty(results)) {
                getRealm().a(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        results.c();
                        // The event is posted from inside execute, before the transaction callback
                        // returns.
                        EventHub.post(new CollectChangedEvent(false, id));
                        logger.e("delete:collect:" + id);
                    }
                });
            }
        }
    }

    /**
     * Returns true when the results for this id are not empty according to Collections.isEmpty.
     */
    public boolean isCollected(String id) {
        RealmQuery<SubjectRealm> query = getRealm()
                .where(SubjectRealm.class);
        query.a("id", id);
        return !Collections.isEmpty(query.a());
    }

    public List<Subject> getCollects() {
        // The results pass through a() and then a("lastUpdate"), and the returned list keeps their
        // iteration order. With no rows, the list is empty.
        RealmResults<SubjectRealm> results = getRealm()
                .where(SubjectRealm.class)
                .a()
                .a("lastUpdate");
        List<Subject> subjects = new ArrayList<>();
        for (SubjectRealm realm : results) {
            subjects.add(SubjectRealm.toSubject(realm));
        }
        return subjects;
    }
}
