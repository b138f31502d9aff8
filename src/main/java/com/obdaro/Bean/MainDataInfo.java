/*
 * Data holder for the home page response: a status code, a message, a time value and a DataBean
 * that carries two lists, the car types and the goods types. Each car type holds its own list of
 * MrModelBean entries. The tree therefore runs response, DataBean, CarTypesBean, MrModelBean, with
 * GoodsTypeBean as a flat list beside the car types. Every class has only private fields with
 * getters and setters and no logic, so the objects hold whatever values the code filling them
 * provides, including null lists.
 */
package com.obdaro.Bean;

import java.util.List;

/**
 * Data Model - 首页自定义数据
 */
public class MainDataInfo {

    /**
     * Response status code as an int; this class attaches no meaning to its values.
     */
    private int status;
    private String msg;
    private DataBean data;
    /**
     * time is a double here, as it is in the other response wrappers.
     */
    private double time;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public double getTime() {
        return time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * Payload holding the two lists; either may be null when it has not been set.
     */
    public static class DataBean {
        private List<CarTypesBean> car_types;
        private List<GoodsTypeBean> goods_type;

        public List<CarTypesBean> getCar_types() {
            return car_types;
        }

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
        }

        public void setCar_types(List<CarTypesBean> car_types) {
            this.car_types = car_types;
        }

        public void setGoods_type(List<GoodsTypeBean> goods_type) {
            this.goods_type = goods_type;
        }

        /**
         * One car type: its type_id, a content string and the models listed under it in mr_model.
         */
        public static class CarTypesBean {

            private int type_id;
            private String content;
            private List<MrModelBean> mr_model;

            public int getType_id() {
                return type_id;
            }

            public String getContent() {
                return content;
            }

            public List<MrModelBean> getMr_model() {
                return mr_model;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setMr_model(List<MrModelBean> mr_model) {
                this.mr_model = mr_model;
            }

            /**
             * type_id appears both here and on CarTypesBean; neither class checks that the two
             * match.
             */
            public static class MrModelBean {

                private int id;
                private int type_id;
                private int model_id;
                private String model_name;
                /**
                 * img, weight and cubage are kept as strings, so any numeric use needs parsing by
                 * the caller.
                 */
                private String img;
                private String weight;
                private String cubage;
                /**
                 * A list of Double values with no length fixed by this class.
                 */
                private List<Double> formate;

                public int getId() {
                    return id;
                }

                public int getType_id() {
                    return type_id;
                }

                public int getModel_id() {
                    return model_id;
                }

                public String getModel_name() {
                    return model_name;
                }

                public String getImg() {
                    return img;
                }

                public String getWeight() {
                    return weight;
                }

                public String getCubage() {
                    return cubage;
                }

                public List<Double> getFormate() {
                    return formate;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setType_id(int type_id) {
                    this.type_id = type_id;
                }

                public void setModel_id(int model_id) {
                    this.model_id = model_id;
                }

                public void setModel_name(String model_name) {
                    this.model_name = model_name;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public void setCubage(String cubage) {
                    this.cubage = cubage;
                }

                public void setFormate(List<Double> formate) {
                    this.formate = formate;
                }
            }
        }

        /**
         * One goods type, held as an int id and a name.
         */
        public static class GoodsTypeBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
