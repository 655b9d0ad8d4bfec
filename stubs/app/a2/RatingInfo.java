package a2;

/** Stand-in (not the store's library): the store's permission to show the rating request. */
public class RatingInfo {
}
