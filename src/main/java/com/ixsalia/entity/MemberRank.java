package com.ixsalia.entity;

import java.io.Serializable;

/**
 * A member rank (level) with the discount its members get; lists of ranks are handed between the
 * member screens as a Serializable extra.
 */
public class MemberRank implements Serializable {
    private final long id;
    private final String rankName;
    private final double rankDiscount;

    public MemberRank(long id, String rankName, double rankDiscount) {
        this.id = id;
        this.rankName = rankName;
        this.rankDiscount = rankDiscount;
    }

    public long getId() {
        return id;
    }

    public String getRankName() {
        return rankName;
    }

    public double getRankDiscount() {
        return rankDiscount;
    }
}
