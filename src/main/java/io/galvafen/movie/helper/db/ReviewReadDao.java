/*
 * Records which reviews have been read, as StringPairRealm rows whose first field holds the
 * subject id and whose second holds the review id. The read methods query these rows in the shared
 * Realm. migrateCachedReads copies a comma-separated disk cache entry into rows, but only while
 * that subject has no rows yet.
 */
package io.galvafen.movie.helper.db;

import io.galvafen.library.core.cache.CacheManager;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.realm.StringPairRealm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ReviewReadDao extends RealmManager {
    private static Logger logger = LoggerFactory.getLogger(ReviewReadDao.class);
    private static ReviewReadDao instance;

    private ReviewReadDao() {
    }

    public static ReviewReadDao getInstance() {
        if (instance == null) {
            instance = new ReviewReadDao();
        }
        return instance;
    }

    public void markReviewRead(String subjectId, String id) {
        // Both ids must be non-empty, otherwise nothing is written. The row is created between
        // getRealm().c() and getRealm().d().
        if (!Strings.isEmpty(subjectId)
                && !Strings.isEmpty(id)) {
            getRealm().c();
            StringPairRealm realm = getRealm().createObject(StringPairRealm.class);
            realm.setSecond(id);
            realm.setFirst(subjectId);
            getRealm().d();
        }
    }

    public boolean isSubjectRead(String subjectId) {
        RealmQuery<StringPairRealm> query = getRealm()
                .where(StringPairRealm.class);
        // Returns true once any row exists for the subject, whatever its review id.
        // migrateCachedReads uses this to decide whether to migrate.
        query.a("first", subjectId);
        return !Collections.isEmpty(query.a());
    }

    public void migrateCachedReads(String subjectId) {
        //migrate from disk cache
        if (!isSubjectRead(subjectId)) {
            final String cacheKey = "cache_readed_" + subjectId;
            // The cached value is read as a String; for example, r1,,r2 is turned by splitTokens
            // into r1 and r2.
            String cachedReads = (String) CacheManager.disk(AppContext.getInstance()).get(cacheKey);
            List<String> ids = splitTokens(cachedReads, ",");
            if (!Collections.isEmpty(ids)) {
                for (String id : ids) {
                    // Each id goes through markReviewRead, so each id gets its own c() and d()
                    // pair.
                    markReviewRead(subjectId, id);
                }

                // The cache entry is removed only after at least one id was written. A missing or
                // empty value leaves the key in place.
                CacheManager.disk(AppContext.getInstance()).remove(cacheKey);
            }
        }
    }

    public boolean isReviewRead(String subjectId, String id) {
        RealmQuery<StringPairRealm> query = getRealm()
                .where(StringPairRealm.class);
        query.a("first", subjectId);
        // Both fields are passed to query.a, so a matching row must have both the subject id and
        // the review id.
        query.a("second", id);
        return !Collections.isEmpty(query.a());
    }

    @Deprecated
    public List<String> splitTokens(String text, String seperator) {
        List<String> ids = new ArrayList<>();
        if (!Strings.isEmpty(text)) {
            // StringTokenizer treats every character of seperator as a delimiter and skips empty
            // tokens. Null or empty text gives an empty list.
            StringTokenizer st = new StringTokenizer(text, seperator);
            while (st.hasMoreTokens()) {
                ids.add(st.nextToken());
            }
        }
        return ids;
    }
}
