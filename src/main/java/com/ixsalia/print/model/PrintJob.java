/*
 * Tracks one print request: the target printer, its contents, the encoder to use, and a state code
 * with a timestamp for each stage. Both constructors end in markStarted, so a job is in state 1
 * with its start time set from the moment it exists. The mark methods stamp a time and move the
 * state (2 connected, 3 printing, 4 finished, 5 failed); finishing and failing also compute
 * duration from the start time. Every state change goes through setState, which notifies the
 * current listener.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PrintJob {

    private StateListener listener;
    private final ArrayList<PrintContent> contents;
    @NonNull
    private PrinterInfo printer;
    private PrintEncoder encoder;
    private String label;
    private String description;
    private int state;
    private int errorCode;
    private long startTime;
    private long connectTime;
    private long printTime;
    private long endTime;
    private long duration;
    private HashMap<String, String> extras;
    private long delay;

    /**
     * A null printer throws NullPointerException; a null content leaves the contents empty and
     * appears as "null" in the description.
     */
    public PrintJob(@NonNull PrinterInfo printer, @Nullable PrintContent content, @NonNull PrintEncoder encoder) {
        state = 0;
        listener = null;
        contents = new ArrayList<PrintContent>();
        extras = new HashMap<String, String>();
        label = "";
        errorCode = -1;
        duration = 0L;
        startTime = -1L;
        connectTime = -1L;
        printTime = -1L;
        endTime = -1L;

        if (printer == null) {
            throw new NullPointerException("printer cannot be null");
        }

        this.printer = printer;
        if (content != null) {
            contents.add(content);
        }
        this.encoder = encoder;
        description = printer.getIdentifier() + ": " +
                (content != null ? content.toString() : "null");
        // Runs before any listener can be attached, so no listener ever hears state 1.
        markStarted();
    }

    /**
     * Copies the given collection's elements into the job's own list; the description shows them
     * through the list's toString.
     */
    public PrintJob(@NonNull PrinterInfo printer, @Nullable Collection<PrintContent> content,
            PrintEncoder encoder) {
        state = 0;
        listener = null;
        contents = new ArrayList<PrintContent>();
        extras = new HashMap<String, String>();
        label = "";
        errorCode = -1;
        duration = 0L;
        startTime = -1L;
        connectTime = -1L;
        printTime = -1L;
        endTime = -1L;

        this.printer = printer;
        if (content != null) {
            contents.addAll(content);
        }
        this.encoder = encoder;
        description = printer.getIdentifier() + ": " + contents.toString();
        markStarted();
    }

    public PrintEncoder getEncoder() {
        return encoder;
    }

    public List<PrintContent> getContents() {
        // Read-only view: callers see the job's list but cannot add or remove contents through it.
        return Collections.unmodifiableList(contents);
    }

    /**
     * Pause in ms the printer's queue keeps after this job.
     */
    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public PrinterInfo getPrinter() {
        return printer;
    }

    // 4 = finished, 5 = failed
    public boolean isFinished() {
        return state == 4 || state == 5;
    }

    public void markFinished() {
        endTime = System.currentTimeMillis();
        // Measured from creation, so it includes connecting and printing; created at 1000 ms and
        // finished at 3500 ms gives 2500.
        duration = endTime - startTime;
        setState(4);
    }

    public void markStarted() {
        startTime = System.currentTimeMillis();
        setState(1);
    }

    public void markFailed() {
        endTime = System.currentTimeMillis();
        duration = endTime - startTime;
        setState(5);
    }

    public void markConnected() {
        connectTime = System.currentTimeMillis();
        setState(2);
    }

    public void markPrinting() {
        printTime = System.currentTimeMillis();
        setState(3);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * No transition is checked, so any code may be set, even after finishing. The listener is
     * called after the field is stored, so isFinished inside the callback already reflects the new
     * state.
     */
    public void setState(int state) {
        this.state = state;
        StateListener current = listener;
        if (current != null) {
            current.onStateChanged(this, state);
        }
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return description;
    }

    public interface StateListener {

        void onStateChanged(PrintJob printJob, int state);
    }
}
