window.mumuSdk = {
  config: sdk_config_template,
  call: function (method, arg1, arg2) {
    return prompt(JSON.stringify({method: method, arg1: arg1 || "", arg2: arg2 || ""}));
  }
};
