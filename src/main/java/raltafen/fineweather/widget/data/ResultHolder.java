/*
 * Pairs a loaded value with its load status. The value starts as null and the status as FAIL, so a
 * holder whose status is never set reads as a failed load.
 */
package raltafen.fineweather.widget.data;

public abstract class ResultHolder<T> {

    protected T value;
    private LoadStatus status = LoadStatus.FAIL;

    public LoadStatus getStatus() {
        return status;
    }

    public void setStatus(LoadStatus status) {
        this.status = status;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
