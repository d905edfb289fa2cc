/*
 * One page class for several list answers; Gson fills whichever list the answer carries and leaves
 * the other two null.
 */
package io.galvafen.movie.dto;

import io.galvafen.movie.entity.Comment;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.entity.Subject;

import java.util.List;

/**
 * A page of a list answer: subjects (movie lists and searches), reviews or comments, with the
 * page's count and the list's total.
 */
public class CommentsDTO extends BaseDTO {
    /**
     * For example, a first page with count 20 and total 45 leaves 25 items for later pages.
     */
    private int count;
    private int total;
    private List<Subject> subjects;
    private List<Reviews> reviews;
    private List<Comment> comments;

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    /**
     * The only setter, so the subject list can be replaced after parsing.
     */
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public List<Reviews> getReviews() {
        return reviews;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
