create table if not exists ai_meta_data (
  meta_data_id varchar(255) primary key,
  category varchar(255),
  subject varchar(255),
  status int,
  class_full_name varchar(255),
  meta_data_content clob,
  description varchar(255)
);

-- 以下三张表属于资源规格模块的替代实现（stubs/com/ai/bss/resource/spec）：消息规格（事件 EVENT 或指令 COMMAND）、其参数、报文解析关联
create table if not exists message_spec (
  message_spec_id bigint primary key,
  message_spec_name varchar(255),
  spec_type varchar(16)
);

create table if not exists message_spec_param (
  param_id bigint auto_increment primary key,
  message_spec_id bigint,
  field_name varchar(255),
  description varchar(255),
  data_type varchar(64),
  data_length int,
  unit varchar(64)
);

create table if not exists message_parsing (
  message_spec_id bigint primary key,
  message_parsing_code varchar(255)
);
