/*
 * Loads the bundled Area.json asset into an in-memory list of Area objects and answers lookups
 * against it: child areas by level and parent, and a joined province, city and district name from
 * three IDs. Each public query calls loadAreas first, which parses the file only when the list is
 * null or empty, so clearAreas makes the next query read the file again. The single instance is
 * created lazily with double-checked locking.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地市管理者，单例，负责读取json配置文件
 */

public class AreaModel {

    /**
     * Cached parse result: null until the first load, and emptied rather than set to null by
     * clearAreas.
     */
    private List<Area> areas;

    private static AreaModel instance;

    public static AreaModel getInstance(){
        if(instance == null) {
            synchronized (AreaModel.class) {
                if (instance == null) {
                    instance = new AreaModel();
                }
            }
        }
        return instance;
    }

    /**
     * 将地区配置文件转成地区列表对象
     * @param  context
     */
    private void loadAreas(final Context context){
        // 如果地市列表有数据，则不进行读取文件。
        if(areas == null || areas.isEmpty()) {
            // 读取文本配置文件
            String jsonStr = readAssetFile(context, "Area.json");
            //使用Gson转换
            Gson gson = new Gson();
            // The JSON is parsed generically into a list of maps, and each map's four keys are
            // copied into a new Area. Each value is cast to String, so the file must hold those
            // fields as JSON strings.
            List<?> maps = gson.fromJson(jsonStr, List.class);
            // If the asset could not be read, the text is empty, Gson returns null here, and areas
            // is left as it was.
            if(maps != null){
                areas = new ArrayList<>();
                for (int i = 0; i < maps.size(); i ++){
                    Map<?, ?> map = (Map<?, ?>) maps.get(i);
                    Area area = new Area();
                    area.setAreaID((String)map.get("AreaID"));
                    area.setAreaName((String)map.get("AreaName"));
                    area.setAreaPID((String)map.get("AreaPID"));
                    area.setLevels((String)map.get("Levels"));
                    area.setSelect(false);
                    areas.add(area);
                }
            }
        }
    }

    /**
     * 拼接省、市、区县名称
     * @param context
     */
    public String getAreaNames(Context context, String  proviceId, String cityId, String areaId){

        // Scans every area once, and for each of the three IDs keeps the last name that matched
        // it; an ID with no match adds an empty string. For example, province "A省", city "市辖区" and
        // district "B区" give "A省" + "" + "B区" = "A省B区", because "市辖区" and "县" are removed from the
        // city name.
        loadAreas(context);
        StringBuilder sBuilder = new StringBuilder();
        String proviceName = "";
        String cityName = "";
        String areaName = "";
        for (Area area : areas){
            if(area.getAreaID().equals(proviceId)){
                proviceName = area.getAreaName();
            }
            if(area.getAreaID().equals(cityId)){
                cityName = area.getAreaName().replace("市辖区", "").replace("县", "");
            }
            if(area.getAreaID().equals(areaId)){
                areaName = area.getAreaName();
            }
        }
        sBuilder.append(proviceName).append(cityName).append(areaName);
        return sBuilder.toString();
    }

    /**
     * 获取子地区列表
     * @param parentId 上级ID
     * @param level 地区等级
     * @return 子地区列表 根据等级判断
     */
    public List<Area> getChildAreas(Context context, String parentId, String level){
        // For level "1", every area at that level is returned and parentId is ignored. For any
        // other level, an area must match both the level and the parent ID, and parentId must be
        // non-null. The result is a new list, but it holds the cached Area objects themselves.
        loadAreas(context);
        List<Area> childAreas = new ArrayList<>();
        for (Area area : areas){

            // 如果是一级，即不需判断父地区。
            if("1".equals(level)){
                if(level.equals(area.getLevels())){
                    childAreas.add(area);
                }
            }else {
                if (level.equals(area.getLevels())){
                    if(parentId.equals(area.getAreaPID())){
                        childAreas.add(area);
                    }
                }
            }
        }
        return childAreas;
    }
    /**
     * 读取asset目录下的文件，转为json字符串
     * @param context
     * @param fileName
     * @return json string
     */
    private String readAssetFile(Context context, String fileName) {
        // Lines are joined without separators, which does not change JSON. On an IOException the
        // stack trace is printed and whatever was read so far, possibly nothing, is returned.
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName), "UTF-8"));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 清除地区列表
     */
    public void clearAreas(){
        // After this, the next query through getChildAreas or getAreaNames rebuilds the list with
        // fresh, unselected objects.
        if(areas != null && !areas.isEmpty()){
            areas.clear();
        }
    }
}
