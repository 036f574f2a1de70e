/* Stand-in for the maker's rolling text view library (not in the first commit):
   com.quavovik.mobile.rollingtextviewtm.strategy.Strategy, how RollingTextView moves from the old
   text to the new one. CarryBitAnimation counts through the numbers in between (like carrying
   digits); NoAnimation sets the text at once. */
package com.quavovik.mobile.rollingtextviewtm.strategy;

public class Strategy {

    private final boolean animated;
    private final Direction direction;

    private Strategy(boolean animated, Direction direction) {
        this.animated = animated;
        this.direction = direction;
    }

    public static Strategy CarryBitAnimation(Direction direction) {
        return new Strategy(true, direction);
    }

    public static Strategy CarryBitAnimation() {
        return new Strategy(true, Direction.SCROLL_DOWN);
    }

    public static Strategy NoAnimation() {
        return new Strategy(false, Direction.SCROLL_DOWN);
    }

    public boolean isAnimated() {
        return animated;
    }

    public Direction getDirection() {
        return direction;
    }
}
