package recycler;

// Animates row changes of a list.
public class RowAnimator {
    public long moveDuration = 250L;
    public long changeDuration = 250L;
}
