/*
 * Carries only the comments list, without the count and total that CommentsDTO reads.
 */
package io.galvafen.movie.dto;

import io.galvafen.movie.entity.Comment;

import java.util.List;

/**
 * A page of a subject's short comments.
 */
public class ShortCommentsDTO extends BaseDTO {
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
