package com.galrotro.smart_monitor.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province from the assets file province.json, parsed by Gson:
 * {"name":"...","city":[{"name":"...","area":["...", ...]}, ...]}. The address picker shows the
 * province, its cities and their areas on three wheels.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
