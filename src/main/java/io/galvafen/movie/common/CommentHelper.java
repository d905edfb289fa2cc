/*
 * Records which comments of a subject have been read as one comma-joined id string, cached under a
 * per-subject key; setReaded appends an id once, isReaded splits the string and looks it up.
 */
package io.galvafen.movie.common;

import io.galvafen.movie.core.cache.CacheManager;
import io.galvafen.movie.util.CollectionUtils;
import io.galvafen.movie.util.StringUtils;

import java.util.List;

public class CommentHelper {
	public static void setReaded(String subjectId, String commentId) {
		String key = "cache_readed_" + subjectId;
		String cache = CacheManager.getInstance().getString(key);
		if (StringUtils.isEmpty(cache)) {
			cache = commentId;
		} else {
			List<String> ids = StringUtils.stringToList(cache, ",");
			if (!ids.contains(commentId)) {
				cache = cache + "," + commentId;
			}
		}
		// Integer.MAX_VALUE is the cache time in ms, about 24.8 days, instead of the ten-minute
		// default.
		CacheManager.getInstance().put(key, cache, Integer.MAX_VALUE);
	}

	public static boolean isReaded(String subjectId, String commentId) {
		String key = "cache_readed_" + subjectId;
		String cache = CacheManager.getInstance().getString(key);
		List<String> ids = StringUtils.stringToList(cache, ",");
		return CollectionUtils.isNotEmpty(ids) && ids.contains(commentId);
	}
}
