/*
 * Wraps comment entities as list rows for the movie detail comment layout. toItems keeps the input
 * order, and each getter returns empty text when the comment, or for author fields its author, is
 * null.
 */
package io.galvafen.movie.ui.viewmodel;

import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Comment;
import io.galvafen.movie.helper.MovieUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentItemModel implements LayoutId {
    Logger logger=LoggerFactory.getLogger(CommentItemModel.class);
    private Comment comment;

    public CommentItemModel(Comment comment) {
        this.comment = comment;
    }


    public static List<LayoutId> toItems(List<Comment> comments) {
        List<LayoutId> viewModels = new ArrayList<>();
        // A null list throws NullPointerException, and an empty list yields an empty result.
        for (Comment entity : comments) {
            viewModels.add(new CommentItemModel(entity));
        }
        return viewModels;
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_movie_detail_comment;
    }

    public String getContent() {
        // Only a null comment gives the empty string. A present comment whose content is null
        // returns null.
        return comment!=null?comment.content:"";

    }

    public String getAvatarUrl() {
        return comment!=null&&comment.author!=null?comment.author.avatar:"";
    }

    public String getAuthorName() {
        return comment != null && comment.author != null ? comment.author.name : "";
    }

    public String getCreatedAt() {
        return comment != null ? comment.createdAt : "";
    }

    public String getUsefulText() {
        // The count is formatted by MovieUtils.formatCount and the label text is appended with no
        // space. A null comment gives empty text rather than a zero count.
        return comment != null ? MovieUtils.formatCount(comment.usefulCount) + "有用" : "";
    }
}
