/*
 * Keeps an in-memory list of timer entries that is rebuilt from a socket timer string and then
 * edited in place. updateList parses the string through SocketJsonUtils and Gson, sorts it and
 * replaces the list. Edits use addPosition, so setAddPosition must be called before updateEntity
 * or deleteEntity. parseJson serialises the current list back to JSON.
 */
package com.galrotro.smart_monitor.manager;

import com.galrotro.smart_monitor.entity.TimerEntity;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimerManager {

    public static TimerManager mInstance;

    private List<TimerEntity> mList ;

    /**
     * Index of the entry updateEntity and deleteEntity act on; it defaults to 0 until
     * setAddPosition is called.
     */
    private int addPosition = 0;

    public static TimerManager getmInstance() {
        if (mInstance == null) {
            mInstance = new TimerManager();
        }

        return mInstance;
    }

    public TimerManager(){
        mList = new ArrayList<>();
    }

    public String parseJson() {
        Gson gson = new Gson();
        return gson.toJson(mList);
    }


    public void updateList(String curtimer) {
        String curTimerJson = SocketJsonUtils.setCurtimer(curtimer);
            Type list = new TypeToken<List<TimerEntity>>() {
            }.getType();
            Gson gson = new Gson();
            List<TimerEntity> timerEntityList = gson.fromJson(curTimerJson,list);
            // If parsing yields null, the current list is left unchanged rather than emptied.
            if(timerEntityList == null){
                return;
            }

            if(mList == null){
                mList = new ArrayList<>();
            }else{
                mList.clear();
            }
            sort(timerEntityList);
            mList.addAll(timerEntityList);

    }

    private void sort(List<TimerEntity> timerEntityList) {
        Collections.sort(timerEntityList, new Comparator<TimerEntity>() {
            @Override
            public int compare(TimerEntity o1, TimerEntity o2) {

                // An entry with duration "00000" at "12:00" or "00:00" counts as blank, the same
                // shape deleteEntity appends, and is sorted after the non-blank entries.
                boolean d1 = o1.getDuration().equals("00000")&&(o1.getTime().equals("12:00")||o1.getTime().equals("00:00"));
                boolean d2 = o2.getDuration().equals("00000")&&(o2.getTime().equals("12:00")||o2.getTime().equals("00:00"));
                if(d1 != d2){
                    return d1 ? 1 : -1;
                }
                // Otherwise the entries are ordered by their time strings; for zero-padded HH:mm
                // strings this is clock order, so "08:30" comes before "13:05".
                return o1.getTime().compareTo(o2.getTime());

            }
        });
    }

    public List<TimerEntity> getList() {
        return mList;
    }


    public void updateEntity(String time, String duration, String enable) {
        if (mList != null && mList.size()>0){
            // Edits the entry at addPosition in place.
            TimerEntity entity = mList.get(addPosition);
            entity.setTime(time);
            entity.setDuration(duration);
            entity.setEnable(enable);
        }
    }

    public void deleteEntity() {
        if (mList != null && mList.size()>0){

            // Removes the chosen entry and appends a blank one, so the list keeps its length; for
            // example removing index 1 of four entries moves entries 2 and 3 down and adds the
            // blank at index 3.
            mList.remove(addPosition);

            TimerEntity entity = new TimerEntity();
            entity.setTime("12:00");
            entity.setDuration("00000");
            entity.setEnable("0");

            mList.add(entity);
        }
    }

    public void switchEntity(int position, String enable) {
        if (mList != null && mList.size()>0){
            // Uses the given position directly rather than addPosition.
            mList.get(position).setEnable(enable);
        }
    }

    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }
}
