package a2;

/**
 * Stand-in (not the store's library): the store's task result, already complete; a success
 * listener runs at once with the result.
 */
public class RatingTask<T> {
    private final T result;

    RatingTask(T result) {
        this.result = result;
    }

    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    public RatingTask<T> addSuccessListener(SuccessListener<T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
