package com.galrotro.smart_monitor.ui.activity.mall.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * A term from the mall's search history (table HISTORICAL_SEARCH_ENTITY, see
 * HistoricalSearchEntityDao). The name is unique, so searching a term again replaces its row and
 * moves it to the end of the table.
 */
@Entity
public class HistoricalSearchEntity {
    @Id(autoincrement = true)
    private Long id;
    @Index(unique = true)
    private String name;

    public HistoricalSearchEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public HistoricalSearchEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
