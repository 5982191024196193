package com.ixsalia.agate.more.loan;

import com.ixsalia.agate.more.shopinfo.AreaData;

/**
 * The loan application form, as its presenter and its pickers fill it.
 */
public interface LoanView {
    void setLoanAmount(String loanAmount);

    void setUsageOfLoan(String usageOfLoan);

    void setTermOfLoan(int termOfLoan);

    void setMonthlyInterestRate(String monthlyInterestRate);

    void setHighestDegree(String highestDegree);

    void setProvince(AreaData.Province province);

    void setCity(AreaData.City city);

    String getLoanAmount();

    String getUsageOfLoan();

    String getTermOfLoan();

    String getMonthlyInterestRate();

    String getHighestDegree();

    String getProvince();

    String getCity();

    void showPro();

    void hidePro();
}
