/*
 * Stored as one FinalDb row in the table EnvData holding an area, its name and its server url.
 * DbVersionUpdater drops every table when it handles an upgrade, so the saved choice is lost then.
 */
package com.evmelin.Telecarecloud.env;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 环境参数: the service area, its name and its server url, kept as one row.
 */
@Table(name = "EnvData")
public class EnvData {
    /**
     * Row key handled by FinalDb; 0 on a new object.
     */
    @Id(column = "id")
    private int id;

    @Property(column = "area")
    private String area;

    @Property(column = "name")
    private String name;

    /**
     * The server address kept as text; no format is checked here.
     */
    @Property(column = "url")
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
