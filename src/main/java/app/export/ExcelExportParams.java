/*
 * Holds everything one spreadsheet export needs: title, subtitle, optional left and right column
 * lists, data rows keyed by column label, an optional remark, and the header and sub-header label
 * arrays. All of it is set once through the constructor and only read back through getters.
 */
package app.export;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ExcelExportParams {

    private ArrayList<HashMap<String,String>> rows;
    private String[] headers;
    private String[] subHeaders;
    private String title;
    private String subtitle;
    private ArrayList<Column> leftColumns;
    private ArrayList<Column> rightColumns;
    private String remark;

    /**
     * Arguments are stored as given, with no copying, so later changes to the passed lists or
     * arrays show through the getters.
     */
    public ExcelExportParams(String title, String subtitle, ArrayList<Column> leftColumns, ArrayList<Column> rightColumns, ArrayList<HashMap<String, String>> rows, @Nullable String remark, String[] headers, String[] subHeaders) {
        this.title = title;
        this.subtitle = subtitle;
        this.leftColumns = leftColumns;
        this.rightColumns = rightColumns;
        this.rows = rows;
        this.remark = remark;
        this.headers = headers;
        this.subHeaders = subHeaders;
    }

    public ArrayList<HashMap<String, String>> getRows() {
        return rows;
    }

    public String[] getHeaders() {
        return headers;
    }

    @Nullable
    public String getRemark() {
        return remark;
    }

    public String[] getSubHeaders() {
        return subHeaders;
    }

    /**
     * A null list yields a new empty list on every call, so callers can iterate without a null
     * check, but nothing added to that returned list is kept.
     */
    public ArrayList<Column> getRightColumns() {
        return rightColumns == null ? new ArrayList<Column>() : rightColumns;
    }

    public ArrayList<Column> getLeftColumns() {
        return leftColumns == null ? new ArrayList<Column>() : leftColumns;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public static class Column{
        public String key;
        public String label;

    }
}
