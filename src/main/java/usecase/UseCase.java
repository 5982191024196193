package usecase;

/**
 * One piece of work of the program: takes its request values, gives its response value.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    public abstract P execute(Q requestValues);

    /** What a use case is given. */
    public interface RequestValues {
    }

    /** What a use case gives back. */
    public interface ResponseValue {
    }
}
