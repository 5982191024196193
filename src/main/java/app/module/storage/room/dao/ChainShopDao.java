package app.module.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixsalia.agate.room.entity.ChainShop;

import java.util.List;

/**
 * The shops of a chain account, kept by company id.
 */
@Dao
public interface ChainShopDao {

    /** The shops of the account (its company id). */
    @Query("SELECT * FROM t_chain_shop WHERE companyID = :accountId ORDER BY id")
    List<ChainShop> findShops(String accountId);

    @Query("DELETE FROM t_chain_shop WHERE companyID = :accountId")
    void deleteShops(String accountId);

    @Insert
    void insertShops(List<ChainShop> shops);
}
