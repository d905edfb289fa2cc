package io.galvafen.movie.dto;

import io.galvafen.movie.entity.Comment;

import java.util.List;

/**
 * A page of a subject's short comments.
 */
public class ShortCommentsDTO extends BaseDTO {
    private int start;
    private int count;
    private int total;
    private List<Comment> comments;

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
