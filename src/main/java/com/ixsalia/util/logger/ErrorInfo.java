/*
 * Holds one error's class, method, code and message, and renders them as a single brace-wrapped
 * line that LogReporter sends as report content.
 */
package com.ixsalia.util.logger;

public class ErrorInfo {
    private String errorCode;
    private String exceptionMessage;
    private String className;
    private String methodName;

    @Override
    public String toString() {
        return "{className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                '}';
    }

    public ErrorInfo(String className, String methodName, String errorCode, String exceptionMessage) {
        this.className = className;
        this.methodName = methodName;
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Leaves className and methodName null, so toString prints them as className='null' and
     * methodName='null'.
     */
    public ErrorInfo(String errorCode, String exceptionMessage) {
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }
}
