package pos.shared.agate.order.service;

import pos.shared.agate.utils.result.RequestResult;

/** Requests of the table tab to the desktop host; answers come back as broadcasts. */
public interface TableService {

    /** Asks for the areas and tables (3002). */
    RequestResult requestTables();

    /** Asks for the order on a table (2006). */
    RequestResult requestOrder(int tableId);
}
